/*
 * Closes the filter popup when its content view is clicked, without notifying any selection
 * listener.
 */
package com.sybelio.teacher.view;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {

    final KnowledgeFilterPopup owner;

    PopupDismissListener(KnowledgeFilterPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
