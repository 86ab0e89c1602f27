package com.sybelio.teacher.homework.normal.check.primary.presenter;

import com.sybelio.library.dialog.DialogHelper;

/**
 * Cancel action of the delete dialog. It does nothing and leaves deletePosition set.
 */
class CancelDialogListener implements DialogHelper.DialogCallback {
    final PrimaryHomeworkListPresenter presenter;

    CancelDialogListener(PrimaryHomeworkListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {

    }

}
