/*
 * Gives the result detail screen's request callbacks one shared flow. Both kinds of answer are
 * ignored once the screen is finishing. Otherwise the loading dialog is dismissed, and then a
 * success goes to the subclass's onResult and an error becomes a toast of its message.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.ToastUtil;

/**
 * An answer for the homework result detail screen: nothing happens once the screen is closing,
 * the loading dialog is closed, and an error is shown as a toast.
 */
abstract class ResultDetailCallback implements RequestCallback {
	final JuniorTeacherHomeworkResultDetailActivity activity;

	ResultDetailCallback(JuniorTeacherHomeworkResultDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The answer, with the screen still open and the loading dialog closed.
	 */
	abstract void onResult(BaseResponse response);

	@Override
	public void onSuccess(BaseResponse response) {
		if (activity.isFinishing()) {
			return;
		}
		// Checked first, so an answer to a request made without the dialog closes nothing.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		onResult(response);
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
