/*
 * Passes every dismissal of the quick-select popup to onDismissed. The popup's callback must be
 * non-null, because it is called unchecked.
 */
package com.sybelio.teacher.homework.cart;

import android.widget.PopupWindow;

class QuickDismissListener implements PopupWindow.OnDismissListener {
    final QuickSelectPopup quickSelectPopup;

    QuickDismissListener(QuickSelectPopup quickselectpopup) {
        quickSelectPopup = quickselectpopup;
    }

    public void onDismiss() {
        quickSelectPopup.callback.onDismissed();
    }
}
