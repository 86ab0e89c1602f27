package com.sybelio.teacher.homework.normal.check.primary.presenter;

import com.sybelio.library.dialog.DialogHelper;

/**
 * Dialog callback that only calls hideLoadingView.
 */
class UncheckedDialogListener implements DialogHelper.DialogCallback {
    final PrimaryHomeworkListPresenter presenter;

    UncheckedDialogListener(PrimaryHomeworkListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {
        presenter.view.hideLoadingView();
    }
}
