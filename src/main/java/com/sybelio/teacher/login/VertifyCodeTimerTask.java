/*
 * Timer tick that sends an empty message to the code-login activity's handler, moving the button
 * update off the Timer thread.
 */
package com.sybelio.teacher.login;

import android.os.Message;

import java.util.TimerTask;

class VertifyCodeTimerTask extends TimerTask {

	final TeacherVertifyCodeLoginActivity activity;

	VertifyCodeTimerTask(TeacherVertifyCodeLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		activity.handler.sendMessage(message);
	}

}
