/*
 * Timer tick that sends an empty message to the activity's handler, so the button update runs on
 * the handler's thread, not the Timer thread.
 */
package com.sybelio.teacher.login;

import android.os.Message;

import java.util.TimerTask;

class ForgetPasswordTimerTask extends TimerTask {

	final TeacherForgetPasswordActivity activity;

	ForgetPasswordTimerTask(TeacherForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		activity.handler.sendMessage(message);
	}

}
