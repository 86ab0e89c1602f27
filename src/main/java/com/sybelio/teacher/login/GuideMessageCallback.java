/*
 * Drives the guide screen's staged reveal: each known message code makes one activity view visible
 * and starts its preset animation, except the server-set code, which calls initServerSetButton.
 * The order and spacing of the reveal follow the order and timing in which the activity sends
 * these codes.
 */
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
		// Other codes return false, so the Handler's own handleMessage runs.
		switch (msg.what) {
		case TeacherGuideActivity.MSG_ANIMATE_HEAD:
			// Visibility is set before the animation starts so the animated view is drawn.
			activity.headImage.setVisibility(View.VISIBLE);
			activity.headImage.startAnimation(activity.headAnimation);
			break;

		case TeacherGuideActivity.MSG_ANIMATE_APP_NAME:
			activity.appNameImage.setVisibility(View.VISIBLE);
			activity.appNameImage.startAnimation(activity.fadeAnimation);
			break;
		case TeacherGuideActivity.MSG_SHOW_REGISTER:
			activity.registerButton.setVisibility(View.VISIBLE);
			activity.registerButton.startAnimation(activity.registerButtonAnimation);
			break;
		case TeacherGuideActivity.MSG_SHOW_LOGIN:
			activity.loginButton.setVisibility(View.VISIBLE);
			activity.loginButton
					.startAnimation(activity.loginButtonAnimation);
			break;
		case TeacherGuideActivity.MSG_SHOW_SERVER_SET:
			activity.initServerSetButton();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
