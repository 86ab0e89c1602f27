/*
 * Completes a comment save. On a "success" result it shows a toast, then either finishes the
 * screen (commentsFrom 1) or refetches comment info, clears the input and disables the right
 * header button (commentsFrom 2). Errors are logged with the message and shown as a toast.
 */
package com.sybelio.teacher.homework;

import android.widget.Toast;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SimpleResultResponse;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;

class CommentsSaveCallback implements RequestCallback {
	final TeacherSetCommentsActivity activity;

	CommentsSaveCallback(TeacherSetCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// Closed before the null check so a null reply still dismisses it.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (response != null) {
			SimpleResultResponse result = (SimpleResultResponse) response;
			if (result.getResult().toLowerCase().equals("success")) {
				CustomToast.showToast("评语提交成功", Toast.LENGTH_SHORT).show();
				if (activity.commentsFrom == 1) {
					activity.finish();
				} else if (activity.commentsFrom == 2) {
					activity.requestCommentInfo();
					activity.commentInput.setText("");
					// Disabling the button after clearing keeps the empty input from being
					// resubmitted until the text watcher enables it again.
					activity.headerView.setRightEnabled(false);
				}
			}
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		StatisticsHelper.logWithEtc("write_comments",
				"write_comments_failure", message);
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		CustomToast.showToast(message, Toast.LENGTH_SHORT).show();
	}
}
