package com.sybelio.teacher.homework.mock.firstpage;

import com.sybelio.library.dialog.BaseDialog;

/**
 * Confirm callback for the notice dialog. Pressing its button does nothing further.
 */
class AlertDismissCallback implements BaseDialog.DialogCallback {

    final MockExamFirstPageFragment fragment;

    AlertDismissCallback(MockExamFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {

    }
}
