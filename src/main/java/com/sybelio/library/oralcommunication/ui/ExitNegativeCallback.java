/*
 * Negative action of the theme screen's exit dialog, reaching both the dialog and the screen
 * through the activity it holds.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;

/**
 * "退出" on the theme screen's exit dialog: closes the dialog, then the screen.
 */
class ExitNegativeCallback implements ActionCallback {

    final InteractiveThemeSecondActivity activity;

    ExitNegativeCallback(InteractiveThemeSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // Dismissed before finish, so the dialog is gone before its activity's window is torn
        // down.
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
