/*
 * When the cart list popup reports that it was dismissed, resets the view held by the
 * homework-setting presenter.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.teacher.homework.cart.CartListPopup;

/**
 * Reads the presenter's package-private view field, so it has to stay in the same package.
 */
class CartDismissListener implements CartListPopup.DismissCallback {
    final PrimaryHomeworkSetPresenter presenter;

    CartDismissListener(PrimaryHomeworkSetPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissed() {
        presenter.view.reset();
    }

}
