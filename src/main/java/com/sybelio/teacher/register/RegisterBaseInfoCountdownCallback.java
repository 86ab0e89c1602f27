/*
 * Handler.Callback for the base-info countdown. Each message redraws the get-code button, enabled
 * once countdownSeconds is zero or less. Returning true marks the message as handled.
 */
package com.sybelio.teacher.register;

import android.os.Handler;
import android.os.Message;

class RegisterBaseInfoCountdownCallback implements Handler.Callback {
    final TeacherRegisterBaseInfoActivity activity;

    RegisterBaseInfoCountdownCallback(TeacherRegisterBaseInfoActivity baseInfoActivity) {
        activity = baseInfoActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (activity.countdownSeconds> 0) {
            activity.refreshGetIdentifyButton(false);
        } else {
            activity.refreshGetIdentifyButton(true);
        }
        return true;
    }
}
