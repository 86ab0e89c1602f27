/*
 * Confirm listener for a dialog of PrimarySelectClazzActivityNew. It dismisses the activity's
 * alertDialog, then runs the Runnable passed at construction, so the action starts only after the
 * dialog is dismissed.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class SelectClazzDialogConfirmCallback implements AlertDialogFactory.OnButtonClickListener {
    final PrimarySelectClazzActivityNew activity;
    final Runnable callback;

    SelectClazzDialogConfirmCallback(PrimarySelectClazzActivityNew activity, Runnable runnable) {
        this.activity = activity;
        callback = runnable;
    }

    @Override
    public void onClick() {
        activity.alertDialog.dismiss();
        callback.run();
    }
}
