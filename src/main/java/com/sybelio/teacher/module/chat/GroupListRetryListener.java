/*
 * On a retry tap, switches the activity's error view to its loading state and loads the members
 * again.
 */
package com.sybelio.teacher.module.chat;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

// 加载失败后点击重试
class GroupListRetryListener implements View.OnClickListener {
	final GroupListActivity activity;

	GroupListRetryListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		activity.loadMembers();
	}
}
