package com.sybelio.teacher.homework.normal.check.primary.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * Second button of the unchecked-homework dialog: closes the dialog.
 */
class ReloadCallback implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryHomeworkListPresenter host;

    ReloadCallback(PrimaryHomeworkListPresenter presenter) {
        this.host = presenter;
    }

    @Override
    public void onClick() {
        host.view.dismissFilterDialog();
    }
}
