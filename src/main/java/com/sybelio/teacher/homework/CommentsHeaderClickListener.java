/*
 * Routes header taps on the comments screen: index 0 acts as back, index 1 validates and submits
 * the comment, and any other index is ignored.
 */
package com.sybelio.teacher.homework;

import com.sybelio.teacher.R;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;

class CommentsHeaderClickListener implements TeacherCommonHeaderView.HeaderClickListener {
	final TeacherSetCommentsActivity activity;

	CommentsHeaderClickListener(TeacherSetCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderClick(int index) {
		switch (index) {
		case 0:
			activity.onBackPressed();
			break;
		case 1:
			// Submission needs non-empty text and a non-empty student group under the current tab.
			// Each failed check shows a toast and stops.
			if (activity.commentInput.getText().length() == 0) {
				CustomToast.showToast("您还没有输入任何内容").show();
				break;
			}
			if (activity.studentLists.get(activity.currentTab).size() == 0) {
				CustomToast.showResToast(
						R.string.teacher_no_body_submit_homework).show();
				break;
			}
			// For commentsFrom 2, a group with an already commented student first asks for
			// confirmation, and only the confirm listener submits.
			if (activity.commentsFrom == 2 && activity.hasCommentedStudent()) {
				TeacherDialogs.createConfirmDialogWithStyle(activity, null,
						"已评价过该分组下学生，是否继续评价？",
						new CommentsConfirmDialogListener(this),
						new CommentsCancelDialogListener(this), true, "是", "否",
						R.layout.teacher_dialog_normal).show();
			} else {
				activity.submitComments();
			}
			break;
		}
	}

}
