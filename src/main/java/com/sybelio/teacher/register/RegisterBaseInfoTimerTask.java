/*
 * Timer job for the base-info countdown. Each run posts an empty Message to the activity's
 * handler, which moves the button refresh off the Timer thread.
 */
package com.sybelio.teacher.register;

import android.os.Message;

import java.util.TimerTask;

class RegisterBaseInfoTimerTask extends TimerTask {

    final TeacherRegisterBaseInfoActivity activity;

    RegisterBaseInfoTimerTask(TeacherRegisterBaseInfoActivity teacherregisterbaseinfoactivity) {
        super();
        activity = teacherregisterbaseinfoactivity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        activity.handler.sendMessage(msg);
    }
}
