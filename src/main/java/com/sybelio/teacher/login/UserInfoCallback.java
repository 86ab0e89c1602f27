/*
 * Result listener for the teacher-info load started by TeacherWelcomeActivity.loadUserInfo; it
 * keeps the activity so onSuccess can check whether it is finishing.
 */
package com.sybelio.teacher.login;

import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.data.TeacherInfoManager;

/**
 * 加载用户信息结果回调
 * 
 */
class UserInfoCallback implements TeacherInfoManager.TeacherInfoListener {

	final TeacherWelcomeActivity activity;

	UserInfoCallback(TeacherWelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(TeacherInfo info) {
		if (activity.isFinishing()) {
			return;
		}
	}

	@Override
	public void onError(int statusError, String errorMsg) {
	}

}
