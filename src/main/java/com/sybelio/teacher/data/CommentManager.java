/*
 * Sends a satisfaction evaluation for an application. It shows a loading dialog on the given
 * activity, packs the ratings into SatisfactionFeedbackParams and issues a GET EvaluateRequest.
 * The request's CommentCallback later dismisses that dialog and finishes the activity. One shared
 * instance comes from getInstance.
 */
package com.sybelio.teacher.data;

import android.app.Activity;
import android.app.Dialog;

import com.sybelio.network.HttpUtils;
import com.sybelio.network.request.ResponseListener;
import com.sybelio.teacher.api.EvaluateRequest;
import com.sybelio.teacher.api.SatisfactionFeedbackParams;
import com.sybelio.teacher.view.TeacherDialogs;

public class CommentManager {

	private static CommentManager instance = null;

	public static synchronized CommentManager getInstance() {
		if (instance == null) {
			instance = new CommentManager();
		}
		return instance;
	}
	/**
	 * Replaced by each requestComment call and read by CommentCallback only when a result arrives,
	 * so a callback from an earlier call dismisses whichever dialog is current at that moment.
	 */
	Dialog loadingDialog;
	public void requestComment(Activity activity, String employee_id, String satisfaction_id,String application_id, String application_type, int speed_feel, int attitude_feel, int demand_feel, int status, int solve_flag, boolean isNet) {
		loadingDialog = TeacherDialogs.createLoadingDialog(activity, "正在发送请求...");
		loadingDialog.show();

		ResponseListener callback = new CommentCallback(this, activity, isNet);

		SatisfactionFeedbackParams params = new SatisfactionFeedbackParams(employee_id, satisfaction_id, application_id, application_type+"", speed_feel, attitude_feel, demand_feel, status, solve_flag);

		boolean refresh = true;
		HttpUtils.HttpMethod method = HttpUtils.HttpMethod.HTTP_METHOD_GET;
		new EvaluateRequest<>(callback).request(params, refresh, method);
	}




}
