/*
 * Updates the integral after beans were given. The new integral is stored in the kept results and
 * written into the count text through the teacher_get_xuedou_info format.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.HomeworkIntegralResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.ToastUtil;

/**
 * The homework's integral after beans were given: the count under the report follows it.
 */
class IntegralRefreshListener implements RequestCallback {
	final JuniorTeacherHomeworkResultDetailActivity activity;

	IntegralRefreshListener(JuniorTeacherHomeworkResultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// Without kept results there is nothing to update, so the answer is dropped.
		if (activity.isFinishing() || activity.problemResultInfo == null) {
			return;
		}
		// A response without integral data leaves the old count.
		if (response instanceof HomeworkIntegralResponse
				&& ((HomeworkIntegralResponse) response).getIntegral() != null) {
			int integral = ((HomeworkIntegralResponse) response).getIntegral().integral;
			activity.problemResultInfo.setIntegral(integral);
			activity.xuedouInfoView.setText(String.format(activity.getString(R.string.teacher_get_xuedou_info), integral));
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		// Errors show as a toast only while the screen is open.
		if (!activity.isFinishing()) {
			ToastUtil.makeText(errorMsg).show();
		}
	}
}
