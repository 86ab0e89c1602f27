package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.view.dialog.DialogCallback;

/**
 * Cancel path: closes the dialog and runs nothing else.
 */
class CancelDismissListener implements DialogCallback {
    final PrimaryTeacherSetBookActivity activity;

    CancelDismissListener(PrimaryTeacherSetBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.dialog.dismiss();
    }
}
