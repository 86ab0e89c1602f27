/*
 * Dismisses the list popup when its close button is clicked, using its package-visible popup
 * field.
 */
package com.sybelio.teacher.homework.cart;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CartListPopup cartListPopup;

    CloseClickListener(CartListPopup cartlistpopup) {
        cartListPopup = cartlistpopup;
    }

    public final void onClick(View view) {
        cartListPopup.popup.dismiss();
    }
}
