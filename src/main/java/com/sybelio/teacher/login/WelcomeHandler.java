/*
 * Performs the welcome screen's delayed exit: MSG_GO_GUIDE opens the guide screen without a
 * transition animation, MSG_GO_MAIN starts the teacher-info load and opens the main screen, and
 * both finish the welcome activity.
 */
package com.sybelio.teacher.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sybelio.teacher.main.TeacherMainActivity;

class WelcomeHandler extends Handler{
	final TeacherWelcomeActivity activity;

	WelcomeHandler(TeacherWelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case TeacherWelcomeActivity.MSG_GO_GUIDE:
			// 跳转至引导页面
			Intent intent = new Intent(activity, TeacherGuideActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0); // 禁用过渡动画
			activity.finish();
			break;
		case TeacherWelcomeActivity.MSG_GO_MAIN: // 欢迎界面后跳转至主界面
			// 加载用户信息
			activity.loadUserInfo();
			Intent intent1 = new Intent(activity, TeacherMainActivity.class);
			activity.startActivity(intent1);
			activity.finish();
			break;
		}
		super.handleMessage(msg);
	}
}
