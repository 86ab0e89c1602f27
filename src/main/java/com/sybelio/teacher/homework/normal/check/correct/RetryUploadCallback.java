/*
 * Retry button listener for the correction failure dialog; a click resends the current
 * sub-content's mark through the fragment's submitCorrection.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import com.sybelio.library.dialog.AlertDialogFactory;

class RetryUploadCallback implements AlertDialogFactory.OnButtonClickListener {
    final StudentInfoFragment fragment;

    RetryUploadCallback(StudentInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.submitCorrection();
    }
}
