/*
 * Turns a row tap into both a visual checkbox flip and a selection change in the adapter.
 */
package com.sybelio.teacher.module.contacts;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ContactListActivity activity;

    ItemClickListener(ContactListActivity listActivity) {
        activity = listActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Relies on getView having stored a ViewHolder as the row's tag.
        ContactAdapter.ViewHolder holder = (ContactAdapter.ViewHolder) view.getTag();
        holder.checkBox.performClick();
        // Updates the selection list so that the next getView shows the same check state.
        activity.adapter.toggleSelection(position);
    }
}
