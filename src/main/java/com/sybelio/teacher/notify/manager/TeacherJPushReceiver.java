/*
 * Receives JPush broadcasts. A custom message (ACTION_MESSAGE_RECEIVED) goes with its extras to
 * TeacherPushManager.handlePushMessage, but only while a user is logged in. Other actions are
 * ignored.
 */
package com.sybelio.teacher.notify.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.teacher.data.LoginManager;

/**
 * 推送消息接收
 */
public class TeacherJPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context mContext, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {// 处理极光推送消息
			if (LoginManager.isLoggedIn()) {
				TeacherPushManager.getInstance().handlePushMessage(mContext, bundle);
			}
		}
	}

}
