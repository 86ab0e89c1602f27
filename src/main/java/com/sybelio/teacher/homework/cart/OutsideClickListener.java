/*
 * Dismisses the list popup when its full-screen content root is clicked, using the package-visible
 * popup field.
 */
package com.sybelio.teacher.homework.cart;

import android.view.View;

class OutsideClickListener implements View.OnClickListener {
    final CartListPopup cartListPopup;

    OutsideClickListener(CartListPopup cartlistpopup) {
        cartListPopup = cartlistpopup;
    }

    public final void onClick(View view) {
        cartListPopup.popup.dismiss();
    }
}
