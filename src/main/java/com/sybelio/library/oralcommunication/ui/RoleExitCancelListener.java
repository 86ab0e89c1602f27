/*
 * Cancel listener for InteractiveRoleSecondActivity's exit dialog. It reaches the dialog through
 * the activity's exitDialog field, so that field must be set before the dialog can be cancelled.
 */
package com.sybelio.library.oralcommunication.ui;

import android.content.DialogInterface;

/**
 * Cancelling the role screen's exit dialog only dismisses it.
 */
class RoleExitCancelListener implements DialogInterface.OnCancelListener {

    final InteractiveRoleSecondActivity activity;

    RoleExitCancelListener(InteractiveRoleSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.exitDialog.dismiss();
    }
}
