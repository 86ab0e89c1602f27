/*
 * Builds parameters that set a homework's close time and, optionally, its answer-opening time. The
 * constructor and setters fill three fields. buildParameter always sends homework_id and
 * close_time, and adds open_answer_time only when that value is not -1.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class HomeworkTimeRequest implements ApiParameter {

	// -1 为默认值
	private long openAnswerTime;

	private String homeworkId;

	private long closeTime;

	public HomeworkTimeRequest(String homeworkId, long closeTime, long openAnswerTime) {

		this.homeworkId = homeworkId;
		this.closeTime = closeTime;
		this.openAnswerTime = openAnswerTime;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("homework_id", new ParamValue(homeworkId, true));
		// String.valueOf gives the decimal text, so a close time of 1500 is sent as "1500".
		params.put("close_time", new ParamValue(String.valueOf(closeTime), true));
		// -1为默认值
		if (openAnswerTime != -1) {
			// An answer time of 0 is still sent as "0"; only exactly -1 leaves the key out, so
			// callers must pass -1 to omit it.
			params.put("open_answer_time", new ParamValue(String.valueOf(openAnswerTime), true));
		}

		return params;
	}

	public String getHomeworkId() {
		return homeworkId;
	}

	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}

	public long getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(long closeTime) {
		this.closeTime = closeTime;
	}

	public long getOpenAnswerTime() {
		return openAnswerTime;
	}

	public void setOpenAnswerTime(long openAnswerTime) {
		this.openAnswerTime = openAnswerTime;
	}

}
