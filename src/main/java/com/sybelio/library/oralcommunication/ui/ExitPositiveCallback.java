/*
 * Positive action of the theme screen's exit dialog; it only touches the dialog held in the
 * activity's exitDialog field.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;

/**
 * "继续练习" on the theme screen's exit dialog: closes the dialog and stays.
 */
class ExitPositiveCallback implements ActionCallback {

    final InteractiveThemeSecondActivity activity;

    ExitPositiveCallback(InteractiveThemeSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The activity is left running and its state is untouched.
        activity.exitDialog.dismiss();
    }
}
