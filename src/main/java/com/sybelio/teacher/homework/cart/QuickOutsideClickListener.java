/*
 * Dismisses the quick-select popup when a click reaches its content root instead of a row.
 */
package com.sybelio.teacher.homework.cart;

import android.view.View;

class QuickOutsideClickListener implements View.OnClickListener {
    final QuickSelectPopup quickSelectPopup;

    QuickOutsideClickListener(QuickSelectPopup quickselectpopup) {
        quickSelectPopup = quickselectpopup;
    }

    public void onClick(View v) {
        quickSelectPopup.popup.dismiss();
    }
}
