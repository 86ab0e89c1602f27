/*
 * Passed by showUncheckedDialog as the first listener of the check panel; a click closes that
 * panel through the presenter's view.
 */
package com.sybelio.teacher.homework.normal.check.primary.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * Dialog callback that only calls dismissFilterDialog.
 */
class UncheckedDialogListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryHomeworkListPresenter presenter;

    UncheckedDialogListener(PrimaryHomeworkListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {
        presenter.view.dismissFilterDialog();
    }
}
