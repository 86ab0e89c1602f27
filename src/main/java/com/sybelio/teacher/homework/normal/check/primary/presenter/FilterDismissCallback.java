/*
 * Passes the dialog's button click on to the list presenter's view. There is no null check, so
 * host.view must be set whenever the button can be tapped.
 */
package com.sybelio.teacher.homework.normal.check.primary.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * Second button of the unchecked-homework dialog: closes the dialog.
 */
class FilterDismissCallback implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryHomeworkListPresenter host;

    FilterDismissCallback(PrimaryHomeworkListPresenter presenter) {
        this.host = presenter;
    }

    @Override
    public void onClick() {
        host.view.dismissFilterDialog();
    }
}
