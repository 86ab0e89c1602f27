package com.sybelio.teacher.personal.clazzmanage.presenter;

import com.sybelio.library.dialog.CommonDialog;

/**
 * Second callback of the confirm dialog; choosing it leaves the class and selection unchanged.
 */
class CancelTransferCallback implements CommonDialog.DialogCallback {
    final TeacherTransferPresenter presenter;

    CancelTransferCallback(TeacherTransferPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        // nothing do
    }
}
