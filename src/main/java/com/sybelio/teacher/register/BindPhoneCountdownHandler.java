/*
 * Redraws the bind-phone countdown whenever the timer posts a message. The Handler is bound to the
 * Looper of the thread that creates it.
 */
package com.sybelio.teacher.register;

import android.os.Handler;
import android.os.Message;

class BindPhoneCountdownHandler extends Handler {

    final TeacherBindPhoneActivity activity;

    BindPhoneCountdownHandler(TeacherBindPhoneActivity teacherbindphoneactivity) {
        super();
        activity = teacherbindphoneactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message content is ignored and only countdownSeconds picks the state; true, meaning
        // finished, is passed once it is zero or below.
        if (activity.countdownSeconds> 0) {
            activity.updateCountdownView(false);
        } else {
            activity.updateCountdownView(true);
        }
        super.handleMessage(msg);
    }
}
