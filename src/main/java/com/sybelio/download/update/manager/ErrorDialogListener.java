/*
 * Holds what the error dialog's buttons need: the manager, the activity that runs the retry, the
 * clearStack choice and the dialog to cancel.
 */
package com.sybelio.download.update.manager;

import android.app.Activity;

import com.sybelio.activity.TopActivityTracker;
import com.sybelio.download.update.ui.ErrorDialog;

/**
 * Callback for the error dialog. Button 0 retries on the UI thread. Any other button closes the
 * dialog and hands off to the background service, first finishing other activities when clearStack
 * is set.
 */
class ErrorDialogListener implements ErrorDialog.ErrorDialogCallback {
    final UpdateManager updateManager;

    final Activity activity;

    final boolean clearStack;

    final ErrorDialog errorDialog;

    ErrorDialogListener(UpdateManager manager, Activity activity, boolean clearStack, ErrorDialog dialog) {
        updateManager = manager;
        this.activity = activity;
        this.clearStack = clearStack;
        errorDialog = dialog;
    }

    @Override
    public void onAction(int buttonType) {
        if (buttonType == ErrorDialog.ACTION_POSITIVE) {
            // Hands this listener to ResumeUpdateTask and runs that task on the activity's UI
            // thread.
            activity.runOnUiThread(new ResumeUpdateTask(this));
        } else {
            if (clearStack) {
                // Keeps only the activity TopActivityTracker reports as current and finishes the
                // rest before the dialog goes away.
                TopActivityTracker.getInstance().finishOthers();
            }
            errorDialog.cancel();
            // Runs after the dialog is cancelled and passes the same activity.
            updateManager.startBackgroundService(activity);
        }
    }

}
