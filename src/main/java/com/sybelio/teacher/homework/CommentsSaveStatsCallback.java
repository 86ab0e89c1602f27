/*
 * Completes a comment save. On a "success" result it shows a toast, then either finishes
 * (commentsFrom 1) or refetches correction info, clears the input and disables the right header
 * button (commentsFrom 2). Errors close the dialog and show the message without logging.
 */
package com.sybelio.teacher.homework;

import android.widget.Toast;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SimpleResultResponse;
import com.sybelio.teacher.view.CustomToast;

class CommentsSaveStatsCallback implements RequestCallback {
	final TeacherSetCommentsActivity activity;

	CommentsSaveStatsCallback(TeacherSetCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// Closed before anything else so a null reply still dismisses it.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (response != null) {
			// Event 1031 is posted for every non-null reply, before the result check and
			// regardless of its outcome.
			EventCenter.post(new EventCenter.Event(1031));
			SimpleResultResponse result = (SimpleResultResponse) response;
			if (result.getResult().toLowerCase().equals("success")) {
				CustomToast.showToast("评语提交成功", Toast.LENGTH_SHORT).show();
				if (activity.commentsFrom == 1) {
					activity.finish();
				} else if (activity.commentsFrom == 2) {
					activity.requestCorrectInfo();
					activity.commentInput.setText("");
					activity.headerView.setRightEnabled(false);
				}
			}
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
