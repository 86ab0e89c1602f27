/*
 * Cancel listener for the theme screen's exit dialog that goes through the activity's exitDialog
 * field, not the dialog argument it is given.
 */
package com.sybelio.library.oralcommunication.ui;

import android.content.DialogInterface;

/**
 * Cancelling the theme screen's exit dialog only dismisses it.
 */
class ExitCancelListener implements DialogInterface.OnCancelListener {

    final InteractiveThemeSecondActivity activity;

    ExitCancelListener(InteractiveThemeSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // exitDialog has to be assigned on the activity before this dialog can be cancelled.
        activity.exitDialog.dismiss();
    }
}
