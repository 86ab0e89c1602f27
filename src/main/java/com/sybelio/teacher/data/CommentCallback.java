/*
 * Receives the result of the evaluation request started by CommentManager.requestComment. On
 * success or error it dismisses the manager's loading dialog, finishes the activity and shows a
 * success or failure toast unless toasts are hidden.
 */
package com.sybelio.teacher.data;

import android.app.Activity;

import com.sybelio.network.request.NetworkResponse;
import com.sybelio.network.request.RequestException;
import com.sybelio.network.request.ResponseListener;
import com.sybelio.teacher.view.CustomToast;

class CommentCallback implements ResponseListener {

	final CommentManager manager;
	final Activity activity;
	/**
	 * Set from the isNet argument of requestComment; when true, neither result toast is shown.
	 */
	final boolean hideResultToast;

	CommentCallback(CommentManager m, Activity a, boolean b) {
		manager = m;

		activity = a;
		hideResultToast = b;
	}

	@Override
	public void onApiCompleted(NetworkResponse response) {
		// Nothing happens if the activity is already finishing, so in that case the dialog is not
		// dismissed here.
		if (false == activity.isFinishing()) {
			if (manager.loadingDialog.isShowing()) {
				manager.loadingDialog.dismiss();
			}
			activity.finish();
			if (!hideResultToast) {
				CustomToast.showToast("评价成功").show();
			}
		}
	}

	@Override
	public void onApiError(RequestException exception) {
		if (false == activity.isFinishing()) {
			if (manager.loadingDialog.isShowing()) {
				manager.loadingDialog.dismiss();
			}

			activity.finish();
			if (!hideResultToast) {
				CustomToast.showToast("评价失败").show();
			}
		}

	}
}
