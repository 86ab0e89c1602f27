package com.sybelio.teacher.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GuideMessageCallback implements Handler.Callback {

	final TeacherGuideActivity activity;

	GuideMessageCallback(TeacherGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean result = true;
		// Codes 1 to 5 show the head image, app name, register button, login button, then the
		// server setting button. Other codes return false, so the Handler's own handleMessage
		// runs.
		switch (msg.what) {
		case 1:
			activity.headImage.setVisibility(View.VISIBLE);
			activity.headImage.startAnimation(activity.headAnimation);
			break;

		case 2:
			activity.appNameImage.setVisibility(View.VISIBLE);
			activity.appNameImage.startAnimation(activity.fadeAnimation);
			break;
		case 3:
			activity.registerButton.setVisibility(View.VISIBLE);
			activity.registerButton.startAnimation(activity.registerButtonAnimation);
			break;
		case 4:
			activity.loginButton.setVisibility(View.VISIBLE);
			activity.loginButton
					.startAnimation(activity.loginButtonAnimation);
			break;
		case 5:
			activity.initServerSetButton();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
