/*
 * Closes the group list activity when the header's return button is tapped; other header buttons
 * do nothing.
 */
package com.sybelio.teacher.module.chat;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

// 标题栏左侧返回
class GroupListHeaderListener implements TeacherCommonHeaderView.HeaderClickLitener {
	final GroupListActivity activity;

	GroupListHeaderListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderClick(int viewType) {
		if (viewType == TYPE_RETURN) {
			activity.finish();
		}
	}
}
