package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.view.dialog.DialogCallback;

/**
 * Dismisses the activity's dialog before running the supplied action.
 */
class ConfirmDismissListener implements DialogCallback {
    final PrimaryTeacherSetBookActivity activity;
    final Runnable runnable;

    ConfirmDismissListener(PrimaryTeacherSetBookActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onConfirm() {
        this.activity.dialog.dismiss();
        this.runnable.run();
    }
}
