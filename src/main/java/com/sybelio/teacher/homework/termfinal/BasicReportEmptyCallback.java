package com.sybelio.teacher.homework.termfinal;

import com.sybelio.library.dialogs.CommonDialog;

/**
 * Confirming only closes the dialog; nothing is reloaded.
 */
class BasicReportEmptyCallback implements CommonDialog.DialogCallback {
    final TeacherTermReviewBasicReportActivity activity;

    BasicReportEmptyCallback(TeacherTermReviewBasicReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
