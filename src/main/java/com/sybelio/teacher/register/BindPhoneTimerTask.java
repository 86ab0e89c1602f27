/*
 * Timer job that runs on the Timer's background thread and only posts an empty Message to the
 * activity's handler, so the countdown view is updated on the handler's thread.
 */
package com.sybelio.teacher.register;

import android.os.Message;

import java.util.TimerTask;

class BindPhoneTimerTask extends TimerTask {

    final TeacherBindPhoneActivity activity;

    BindPhoneTimerTask(TeacherBindPhoneActivity teacherbindphoneactivity) {
        super();
        activity = teacherbindphoneactivity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        activity.handler.sendMessage(msg);
    }
}
