package com.sybelio.teacher.homework.termfinal;

import com.sybelio.library.dialogs.CommonDialog;

class FirstDialogConfirmCallback implements CommonDialog.DialogCallback {

    final TeacherTermReviewFirstActivity activity;
    final Runnable callback;

    FirstDialogConfirmCallback(TeacherTermReviewFirstActivity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        // The dialog is dismissed before the callback runs; callback must be non-null.
        activity.confirmDialog.dismiss();
        callback.run();

    }
}
