/*
 * Sends a deadline picked in DateTimePickerDialog to the server and applies it on success.
 * onResult(String) keeps the picked text and its millis, shows the loading dialog and sends the
 * request with itself as the callback. The inherited onSuccess then closes the dialog and calls
 * onResult(BaseResponse), which applies the kept values.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.HomeworkTimeRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.SimpleResultResponse;
import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.view.ToastUtil;
import com.sybelio.utils.StringUtils;

/**
 * A new deadline picked for the homework: it is sent to the server, and once accepted the detail
 * screen shows it, the picker opens on it next time and the homework list reloads (event 1021).
 */
class DeadlineSelectListener extends ResultDetailCallback implements DateTimePickerDialog.OnResultListener {
	/**
	 * Kept from the pick until the answer arrives, so the screen takes exactly the time that was
	 * sent.
	 */
	private String pickedTime;

	private long closeTime;

	DeadlineSelectListener(JuniorTeacherHomeworkResultDetailActivity activity) {
		super(activity);
	}

	/**
	 * datetime is in the picker's "yyyy-MM-dd HH:mm" form.
	 */
	@Override
	public void onResult(String datetime) {
		pickedTime = datetime;
		closeTime = DateUtils.parseToMillis(datetime, DateUtils.MINUTE_FORMAT);
		// The dialog is shown only if it is not already up; the base callback closes it on either
		// answer.
		if (!activity.loadingDialog.isShowing()) {
			activity.loadingDialog.show();
		}
		// -1 leaves the time answers open unchanged.
		RequestManager.sendRequest(new HomeworkTimeRequest(activity.homeworkId, closeTime, -1), this);
	}

	@Override
	void onResult(BaseResponse response) {
		// Only a "success" result changes the deadline.
		if (response instanceof SimpleResultResponse && ((SimpleResultResponse) response).getSimpleResult() != null
				&& StringUtils.isEqual(((SimpleResultResponse) response).getResult(), "success")) {
			activity.customDeadlineText = pickedTime;
			// Without loaded results only the picker text changes, and the screen is not redrawn.
			if (activity.problemResultInfo != null && activity.problemResultInfo.getHomework() != null) {
				activity.problemResultInfo.getHomework().setClose_time(closeTime);
				activity.refreshView();
			}
			ToastUtil.makeText(activity.getString(R.string.homework_dead_time_modify)).show();
			EventCenter.post(new EventCenter.Event(1021));
		} else {
			// Any other answer, a null result included, keeps the old deadline.
			ToastUtil.makeText(activity.getString(R.string.homework_dead_time_modify_failed)).show();
		}
	}
}
