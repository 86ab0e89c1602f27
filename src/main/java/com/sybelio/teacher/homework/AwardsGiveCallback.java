/*
 * Completes a points-award request. On a "success" result it logs, shows a toast, writes the
 * returned integral into the shared teacher info, and then closes or resets the screen by
 * commentsFrom. A non-success result shows the server message, and an error logs and shows the
 * error message.
 */
package com.sybelio.teacher.homework;

import android.widget.Toast;

import com.sybelio.teacher.R;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.AwardsResponseData;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.AwardsResultInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;

class AwardsGiveCallback implements RequestCallback {
	final TeacherSetAwardsActivity activity;

	AwardsGiveCallback(TeacherSetAwardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		if (response != null) {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// Responses of any other type are ignored once the dialog is closed.
			if (response instanceof AwardsResponseData) {
				AwardsResponseData results = (AwardsResponseData) response;
				AwardsResultInfo result = results.getAwardsResult();
				if (result.getResult().toLowerCase().equals("success")) {
					StatisticsHelper.logSimple("award", "award_success");
					CustomToast.showToast(activity
							.getString(R.string.teacher_give_integral_success),
							Toast.LENGTH_SHORT).show();
					// Sets the cached teacher balance to the value the server returned, in the
					// shared TeacherInfoData instance.
					TeacherInfoData.getInstance().getTeacherInfoItem().integral = Long
							.valueOf(result.getIntegral());
					if (activity.commentsFrom == 1) {
						activity.finish();
					} else if (activity.commentsFrom == 2) {
						// For commentsFrom 2 the ranks reload, and the award count and awardValue
						// return to 0 before the cost text is recomputed.
						activity.loadHomeworkRanks();
						activity.awardsView.setAwardsNumber(0);
						activity.awardValue = 0;
						activity.updateCostText();
					}
				} else {
					CustomToast.showToast(results.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		StatisticsHelper.logWithEtc("award", "award_failure", message);
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		CustomToast.showToast(message, Toast.LENGTH_SHORT).show();
	}

}
