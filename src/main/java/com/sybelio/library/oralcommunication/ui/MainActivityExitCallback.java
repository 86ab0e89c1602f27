/*
 * Action callback that dismisses the main activity's exit dialog first and only then finishes the
 * activity, so the dialog is closed before the activity goes away.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;

class MainActivityExitCallback implements ActionCallback {

    final OralCommunicationMainActivity activity;

    MainActivityExitCallback(OralCommunicationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.exitDialog.dismiss();
        activity.finish();
    }

}
