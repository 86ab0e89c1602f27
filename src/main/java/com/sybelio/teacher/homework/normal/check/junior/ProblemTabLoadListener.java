package com.sybelio.teacher.homework.normal.check.junior;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.CheckResultByProblemData;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.ToastUtil;

/**
 * The results by problem, asked for when the problem tab is chosen: they replace the kept ones and
 * fill the tab.
 */
class ProblemTabLoadListener implements RequestCallback {
	final JuniorTeacherHomeworkResultDetailActivity activity;

	ProblemTabLoadListener(JuniorTeacherHomeworkResultDetailActivity activity) {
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
			// Once both tabs hold fresh results, switching tabs shows them without asking again.
			if (activity.problemResultInfo != null && activity.studentResultInfo != null) {
				activity.needsRefresh = false;
			}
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
