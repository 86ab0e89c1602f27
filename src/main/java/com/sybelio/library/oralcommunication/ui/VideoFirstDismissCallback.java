/*
 * Action for the staying button of InteractiveVideoFirstActivity's exit dialog. It only dismisses
 * the exitDialog field, so the activity must have created that dialog before this action can run.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;

/**
 * "继续练习" on the first level's exit dialog: closes the dialog and stays.
 */
class VideoFirstDismissCallback implements ActionCallback {

    final InteractiveVideoFirstActivity activity;

    VideoFirstDismissCallback(InteractiveVideoFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.exitDialog.dismiss();
    }
}
