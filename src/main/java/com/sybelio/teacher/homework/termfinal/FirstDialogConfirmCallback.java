/*
 * Confirm-button listener for the first activity's dialog: it dismisses the confirm dialog, then
 * runs the supplied callback, so the action starts only after the dismiss call.
 */
package com.sybelio.teacher.homework.termfinal;

import com.sybelio.library.dialog.AlertDialogFactory;

class FirstDialogConfirmCallback implements AlertDialogFactory.OnButtonClickListener {

    final TeacherTermReviewFirstActivity activity;
    final Runnable callback;

    FirstDialogConfirmCallback(TeacherTermReviewFirstActivity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick() {
        activity.confirmDialog.dismiss();
        callback.run();

    }
}
