package com.sybelio.teacher.homework.normal.check.junior;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.CheckResultByProblemData;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.ToastUtil;

/**
 * The homework's results by problem: kept on the screen, which then draws its header, deadline row
 * and the tab on show.
 */
class HomeworkResultLoadListener implements RequestCallback {
	final JuniorTeacherHomeworkResultDetailActivity activity;

	HomeworkResultLoadListener(JuniorTeacherHomeworkResultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		if (activity.isFinishing()) {
			return;
		}
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (response instanceof CheckResultByProblemData
				&& ((CheckResultByProblemData) response).getCheckResult() != null) {
			activity.problemResultInfo = ((CheckResultByProblemData) response).getCheckResult();
			activity.refreshView();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		if (activity.isFinishing()) {
			return;
		}
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		ToastUtil.makeText(errorMsg).show();
	}
}
