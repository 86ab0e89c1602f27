/*
 * Action for the leaving button of the role screen's exit dialog. The dialog is dismissed before
 * finish, so its window is closed before the activity goes away.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;

/**
 * "退出" on the role screen's exit dialog: closes the dialog, then the screen.
 */
class RoleExitNegativeCallback implements ActionCallback {

    final InteractiveRoleSecondActivity activity;

    RoleExitNegativeCallback(InteractiveRoleSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
