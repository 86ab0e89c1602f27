/*
 * Confirms a choice in the name-and-id dialog by closing it, then passes the adapter's selected
 * index to the item listener when one is set.
 */
package com.sybelio.teacher.view;

import android.view.View;

class PopupConfirmClickListener implements View.OnClickListener {

    final NameAndIdListDialog owner;

    PopupConfirmClickListener(NameAndIdListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
        if (null != owner.itemListener) {
            owner.itemListener.onSelect(owner.adapter.getSelectedIndex());
        }
    }
}
