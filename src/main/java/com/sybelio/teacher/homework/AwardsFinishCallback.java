/*
 * Completes an award request on the awards screen. On a "success" result it logs the event, shows
 * a toast, and then either closes the screen or resets it for another award, depending on
 * commentsFrom. Errors are logged with the server message and shown as a toast.
 */
package com.sybelio.teacher.homework;

import android.widget.Toast;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SimpleResultResponse;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;

class AwardsFinishCallback implements RequestCallback {

	final TeacherSetAwardsActivity activity;

	AwardsFinishCallback(TeacherSetAwardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// Dismissed first so the dialog closes even when the response is null or not a success.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (response != null) {
			SimpleResultResponse result = (SimpleResultResponse) response;
			if (result.getResult().toLowerCase().equals("success")) {
				StatisticsHelper.logSimple("m_wZiG7ZB0", "award_success");
				CustomToast.showToast("奖励发放成功", Toast.LENGTH_SHORT).show();
				if (activity.commentsFrom == 1) {
					activity.finish();
				} else if (activity.commentsFrom == 2) {
					// For commentsFrom 2 the screen stays open: status reloads, and the award
					// count and awardValue drop to 0 before the cost text is recomputed from them.
					activity.loadHomeworkStatus();
					activity.awardsView.setAwardsNumber(0);
					activity.awardValue = 0;
					activity.updateCostText();
				}
			}
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		StatisticsHelper.logWithEtc("m_wZiG7ZB0", "award_failure", message);
		CustomToast.showToast(message, Toast.LENGTH_SHORT).show();
	}

}
