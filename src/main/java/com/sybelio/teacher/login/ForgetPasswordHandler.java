/*
 * Refreshes the identify button on each tick message, passing false to setIdentifyButtonState
 * while the activity's countdownSeconds is above zero and true once it reaches zero or below.
 */
package com.sybelio.teacher.login;

import android.os.Handler;
import android.os.Message;

class ForgetPasswordHandler extends Handler {

	final TeacherForgetPasswordActivity activity;

	ForgetPasswordHandler(TeacherForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.countdownSeconds > 0) {
			activity.setIdentifyButtonState(false);
		} else {
			activity.setIdentifyButtonState(true);
		}
		super.handleMessage(msg);
	}
}
