/*
 * Receives JPush broadcasts and acts only when the action is the message-received one and a user
 * is logged in, passing the intent extras to TeacherPushManager; every other broadcast is dropped
 * with no effect.
 */
package com.sybelio.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.notify.manager.TeacherPushManager;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            if (LoginManager.isLoggedIn()) {
                TeacherPushManager.getInstance().handlePushMessage(context, bundle);
            }
        }

    }

}
