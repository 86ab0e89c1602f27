/*
 * Handles a tap on a quick-select row. It reports the row's position to the owner's
 * SelectionListener, then dismisses, which also fires onDismissed. With no listener the tap does
 * nothing.
 */
package com.sybelio.teacher.homework.cart;

import android.view.View;

class QuickItemClickListener implements View.OnClickListener {
    final QuickSelectPopup.QuickAdapter adapter;
    final int position;

    QuickItemClickListener(QuickSelectPopup.QuickAdapter quickadapter, int i) {
        adapter = quickadapter;
        position = i;
    }

    public void onClick(View view) {
        if (adapter.getOwner().callback != null) {
            adapter.getOwner().callback.onSelected(position);
            adapter.getOwner().popup.dismiss();
        }
    }
}
