/*
 * Closes the book-setting popup's window on click; the popup registers it on its root content
 * view.
 */
package com.sybelio.teacher.view;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

    final BookSetPopupWindow owner;

    PopupDismissClickListener(BookSetPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
