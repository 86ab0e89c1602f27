package com.sybelio.teacher.personal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Applies countdown ticks on the main thread: the button shows the seconds left until the last
 * one, then turns back into "重新获取".
 */
class PhoneCountdownHandler extends Handler {

    final TeacherMotifyPhoneActivity activity;

    PhoneCountdownHandler(TeacherMotifyPhoneActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.countdownSeconds > 1) {
            activity.setCodeButtonEnabled(false);
        } else {
            activity.setCodeButtonEnabled(true);
        }
    }
}
