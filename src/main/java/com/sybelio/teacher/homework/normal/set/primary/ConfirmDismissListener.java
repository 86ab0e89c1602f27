/*
 * Confirm button handler that closes the activity's dialog and then runs the action supplied at
 * construction.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class ConfirmDismissListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryTeacherSetBookActivity activity;
    final Runnable runnable;

    ConfirmDismissListener(PrimaryTeacherSetBookActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onClick() {
        // Dismissing first means the action runs after the dialog has been closed.
        this.activity.dialog.dismiss();
        this.runnable.run();
    }
}
