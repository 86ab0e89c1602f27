/*
 * Handles the homework-finish reply on the comments screen. On a "success" result it adds the
 * current student as a new first list, takes the comment templates from the reply and selects tab
 * 0. An error only closes the dialog and shows the message.
 */
package com.sybelio.teacher.homework;

import android.widget.Toast;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.HomeworkFinishResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkFinishInfo;
import com.sybelio.teacher.bean.StudentInfo;
import com.sybelio.teacher.view.CustomToast;

import java.util.ArrayList;

class CommentsSubmitCallback implements RequestCallback {
	final TeacherSetCommentsActivity activity;

	CommentsSubmitCallback(TeacherSetCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		HomeworkFinishResponse submitResults = (HomeworkFinishResponse) response;
		PrimaryTeacherHomeworkFinishInfo info = submitResults
				.getFinishInfo();
		if (info.getResult().toLowerCase().equals("success")) {
			ArrayList<StudentInfo> infos = new ArrayList<StudentInfo>();
			infos.add(new StudentInfo(activity.studentId, activity.studentName));
			// Insertion at index 0 shifts the existing lists by one, so currentTab 0 refers to the
			// new single-student list.
			activity.studentLists.add(0, infos);
			activity.commentTemplates = info.getHw_comment_template();
			activity.currentTab = 0;
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		CustomToast.showToast(message, Toast.LENGTH_SHORT).show();
	}
}
