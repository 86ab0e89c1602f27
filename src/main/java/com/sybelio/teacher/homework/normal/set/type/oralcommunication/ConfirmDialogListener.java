/*
 * Dialog button handler for the detail activity that first dismisses the activity's current dialog
 * and then runs the action given at construction.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * 口语交际对话框事件监听类
 */
class ConfirmDialogListener implements AlertDialogFactory.OnButtonClickListener {
    final OralCommunicationDetailActivity activity;
    final Runnable action;

    ConfirmDialogListener(OralCommunicationDetailActivity activity, Runnable runnable) {
        this.activity = activity;
        this.action = runnable;
    }

    @Override
    public void onClick() {
        // Dismissal comes before the action, so the dialog is already closed even if the action
        // throws or opens another dialog.
        this.activity.dialog.dismiss();
        this.action.run();
    }
}
