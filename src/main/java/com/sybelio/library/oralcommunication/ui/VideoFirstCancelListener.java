/*
 * When a dialog reports cancellation, this dismisses the first video activity's exit dialog and
 * leaves the activity running.
 */
package com.sybelio.library.oralcommunication.ui;

import android.content.DialogInterface;

class VideoFirstCancelListener implements DialogInterface.OnCancelListener {

    final InteractiveVideoFirstActivity activity;

    VideoFirstCancelListener(InteractiveVideoFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.exitDialog.dismiss();
    }

}
