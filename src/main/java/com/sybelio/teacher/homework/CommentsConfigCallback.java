/*
 * Handles the homework-config reply on the comments screen. On a "success" result it stores both
 * the comment options, as templates, and the reward intervals on the activity. Errors are ignored.
 */
package com.sybelio.teacher.homework;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherHomeworkConfigsResponse;
import com.sybelio.teacher.bean.TeacherHomeworkConfigsInfo;

class CommentsConfigCallback implements RequestCallback {
	final TeacherSetCommentsActivity activity;

	CommentsConfigCallback(TeacherSetCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		if (response != null) {
			TeacherHomeworkConfigsInfo configs = ((TeacherHomeworkConfigsResponse) response)
					.getConfigs();
			if (configs.getResult().toLowerCase().equals("success")) {
				activity.commentTemplates = configs.getComment_options();
				activity.rewardIntervals = configs.getReward_interval();
				// Only commentsFrom 2 goes on to fetch comment info, and it does so after the
				// templates are set.
				if (activity.commentsFrom == 2) {
					activity.requestCommentInfo();
				}
			}
		}
	}

	@Override
	public void onError(int errorCode, String message) {

	}

}
