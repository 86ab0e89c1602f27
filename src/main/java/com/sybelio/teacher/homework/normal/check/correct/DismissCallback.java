package com.sybelio.teacher.homework.normal.check.correct;

import com.sybelio.library.dialog.CommonDialog;

/**
 * Give-up action for a failed mark submission. It takes no action, and the local mark stays
 * unconfirmed.
 */
class DismissCallback implements CommonDialog.DialogCallback {
    final StudentInfoFragment fragment;

    DismissCallback(StudentInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
    }
}
