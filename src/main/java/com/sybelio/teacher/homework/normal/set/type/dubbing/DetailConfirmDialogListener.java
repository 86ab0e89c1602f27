/*
 * Confirm-button handler for the detail activity's dialog: it first dismisses
 * activity.confirmDialog and then runs the supplied action, so the action always runs after the
 * dialog has closed.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import com.sybelio.library.dialog.AlertDialogFactory;

class DetailConfirmDialogListener implements AlertDialogFactory.OnButtonClickListener {
    final EnglishDubbingDetailActivity activity;
    final Runnable confirmAction;

    DetailConfirmDialogListener(EnglishDubbingDetailActivity activity, Runnable confirmAction) {
        this.activity = activity;
        this.confirmAction = confirmAction;
    }

    @Override
    public void onClick() {
        activity.confirmDialog.dismiss();
        confirmAction.run();
    }
}
