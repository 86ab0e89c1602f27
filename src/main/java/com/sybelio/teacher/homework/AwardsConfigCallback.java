/*
 * Handles the homework-config reply for the awards screen. On a result equal to "success" in any
 * letter case, it stores the reward intervals on the activity. Only for commentsFrom 2 does it
 * then load homework ranks, so on that path ranks load after the intervals are set.
 */
package com.sybelio.teacher.homework;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherHomeworkConfigsResponse;
import com.sybelio.teacher.bean.TeacherHomeworkConfigsInfo;

class AwardsConfigCallback implements RequestCallback {
	final TeacherSetAwardsActivity activity;

	AwardsConfigCallback(TeacherSetAwardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		if (response != null) {
			TeacherHomeworkConfigsInfo configs = ((TeacherHomeworkConfigsResponse) response)
					.getConfigs();
			if (configs.getResult().toLowerCase().equals("success")) {
				activity.intervals = configs.getReward_interval();
				if (activity.commentsFrom == 2) {
					activity.loadHomeworkRanks();
				}
			}
		}
	}

	/**
	 * Errors are dropped silently, so the intervals keep their prior value and ranks are not
	 * loaded.
	 */
	@Override
	public void onError(int errorCode, String message) {
	}

}
