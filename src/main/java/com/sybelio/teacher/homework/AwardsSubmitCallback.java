/*
 * Handles the homework-finish reply on the awards screen. On a "success" result it adds the
 * current student as a new first group, selects that group and locks award input. An error only
 * closes the dialog and shows the message.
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

class AwardsSubmitCallback implements RequestCallback {

	final TeacherSetAwardsActivity activity;

	AwardsSubmitCallback(TeacherSetAwardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		HomeworkFinishResponse submitResults = (HomeworkFinishResponse) response;
		PrimaryTeacherHomeworkFinishInfo info = submitResults.getFinishInfo();
		if (info.getResult().toLowerCase().equals("success")) {
			ArrayList<StudentInfo> infos = new ArrayList<StudentInfo>();
			infos.add(new StudentInfo(activity.studentId, activity.studentName));
			// Inserting at index 0 shifts every existing group up by one, and currentTab 0 then
			// points at the new single-student group.
			activity.groups.add(0, infos);
			activity.currentTab = 0;
			activity.awardsView.setInputEnabled(false);
			activity.updateCostText();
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
