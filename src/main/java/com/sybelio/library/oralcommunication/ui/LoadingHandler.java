package com.sybelio.library.oralcommunication.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Starts the step's tag animation: message 1 the learning goals one, message 2 the practice one.
 */
class LoadingHandler extends Handler {

    final LoadingActivity activity;

    LoadingHandler(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.startTagAnimation();
        } else if (msg.what == 2) {
            activity.startCommAnimation();
        }
    }
}
