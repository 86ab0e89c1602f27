package com.sybelio.teacher.homework.normal.check.correct;

import com.sybelio.library.dialog.CommonDialog;

/**
 * Retry action for a failed mark submission. It resends the mark for the sub item that is
 * currently selected.
 */
class RetryUploadCallback implements CommonDialog.DialogCallback {
    final StudentInfoFragment fragment;

    RetryUploadCallback(StudentInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.submitCorrection();
    }
}
