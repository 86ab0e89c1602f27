/*
 * Marks the tapped row as the dialog adapter's selection and redraws the list so the highlight
 * moves. The dialog is not dismissed here.
 */
package com.sybelio.teacher.view;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {

    final NameAndIdListDialog owner;

    ItemSelectListener(NameAndIdListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        owner.adapter.setSelectedIndex(position);
        owner.adapter.notifyDataSetChanged();
    }
}
