/*
 * Updates the code-login countdown button on each tick message: false while the activity's
 * countdownSeconds is positive, true at zero or below.
 */
package com.sybelio.teacher.login;

import android.os.Handler;
import android.os.Message;

class VertifyCodeHandler extends Handler {

	final TeacherVertifyCodeLoginActivity activity;

	VertifyCodeHandler(TeacherVertifyCodeLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 根据是否仍在倒计时中更新按钮状态
		if (activity.countdownSeconds > 0) {
			activity.updateCountdownButton(false);
		} else {
			activity.updateCountdownButton(true);
		}
		super.handleMessage(msg);
	}
}
