/*
 * Action for the leaving button of InteractiveVideoFirstActivity's exit dialog. Dismissing first
 * and then finishing closes the dialog's window before the activity goes away.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;

/**
 * "退出" on the first level's exit dialog: closes the dialog, then the screen.
 */
class VideoFirstExitCallback implements ActionCallback {

    final InteractiveVideoFirstActivity activity;

    VideoFirstExitCallback(InteractiveVideoFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
