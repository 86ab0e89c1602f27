/*
 * Action callback that only dismisses the main activity's exit dialog. Unlike the exit callback,
 * it does not finish the activity.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;

class MainActivityDismissCallback implements ActionCallback {

    final OralCommunicationMainActivity activity;

    MainActivityDismissCallback(OralCommunicationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.exitDialog.dismiss();
    }

}
