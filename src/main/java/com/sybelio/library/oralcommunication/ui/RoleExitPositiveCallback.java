/*
 * Action for the staying button of the role screen's exit dialog. It only dismisses the activity's
 * exitDialog, leaving the screen and its state exactly as they were.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;

/**
 * "继续练习" on the role screen's exit dialog: closes the dialog and stays.
 */
class RoleExitPositiveCallback implements ActionCallback {

    final InteractiveRoleSecondActivity activity;

    RoleExitPositiveCallback(InteractiveRoleSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.exitDialog.dismiss();
    }
}
