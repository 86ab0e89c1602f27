/*
 * Handler that answers every message, whatever its what code or payload, by running the main
 * activity's card animation.
 */
package com.sybelio.library.oralcommunication.ui;

import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {

    final OralCommunicationMainActivity activity;

    MainActivityHandler(OralCommunicationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.playCardAnimation();
    }

}
