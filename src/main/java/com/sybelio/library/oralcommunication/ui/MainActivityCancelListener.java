/*
 * When a dialog reports cancellation, this dismisses the main activity's exit dialog without
 * finishing the activity.
 */
package com.sybelio.library.oralcommunication.ui;

import android.content.DialogInterface;

class MainActivityCancelListener implements DialogInterface.OnCancelListener {

    final OralCommunicationMainActivity activity;

    MainActivityCancelListener(OralCommunicationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.exitDialog.dismiss();
    }

}
