/*
 * Runs when the list popup closes by any path and passes the event to its DismissCallback, doing
 * nothing when none was given.
 */
package com.sybelio.teacher.homework.cart;

import android.widget.PopupWindow;

class DismissCallbackListener implements PopupWindow.OnDismissListener {
    final CartListPopup cartListPopup;

    DismissCallbackListener(CartListPopup cartlistpopup) {
        cartListPopup = cartlistpopup;
    }

    public void onDismiss() {
        if (cartListPopup.callback != null) {
            cartListPopup.callback.onDismissed();
        }
    }
}
