/*
 * Button handler for the fragment's confirmation dialog: it dismisses the fragment's
 * confirmDialog, then runs the supplied action, so the action always executes after the dialog is
 * gone.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * 口语交际对话框事件监听
 */
class DetailDialogListener implements AlertDialogFactory.OnButtonClickListener {
    final OralCommunicationFragment fragment;
    final Runnable action;

    DetailDialogListener(OralCommunicationFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.action = runnable;
    }

    @Override
    public void onClick() {
        this.fragment.confirmDialog.dismiss();
        this.action.run();
    }

}
