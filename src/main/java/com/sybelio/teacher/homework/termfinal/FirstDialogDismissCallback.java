package com.sybelio.teacher.homework.termfinal;

import com.sybelio.library.dialogs.CommonDialog;

class FirstDialogDismissCallback implements CommonDialog.DialogCallback {

    final TeacherTermReviewFirstActivity activity;

    FirstDialogDismissCallback(TeacherTermReviewFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Only closes the dialog; no further action is taken.
        activity.confirmDialog.dismiss();
    }
}
