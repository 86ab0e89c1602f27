/*
 * Dismisses the detail popup when its content root is clicked, reaching the window through
 * CartDetailPopup's package-visible popup field.
 */
package com.sybelio.teacher.homework.cart;

import android.view.View;

class DetailDismissClickListener implements View.OnClickListener  {
    final CartDetailPopup cartDetailPopup;

    DetailDismissClickListener(CartDetailPopup cartdetailpopup) {
        cartDetailPopup = cartdetailpopup;
    }

    public final void onClick(View view) {
        cartDetailPopup.popup.dismiss();
    }
}
