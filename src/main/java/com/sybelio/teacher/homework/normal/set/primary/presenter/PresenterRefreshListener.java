package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.teacher.homework.cart.CartListPopup;

/**
 * Reads the presenter's package-private view field, so it has to stay in the same package.
 */
class PresenterRefreshListener implements CartListPopup.DismissCallback {
    final PrimaryHomeworkSetPresenter presenter;

    PresenterRefreshListener(PrimaryHomeworkSetPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissed() {
        presenter.view.reset();
    }

}
