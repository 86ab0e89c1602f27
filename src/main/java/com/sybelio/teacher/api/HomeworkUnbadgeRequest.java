/*
 * Holds a homework id that can be replaced after construction, and sends it as homework_id in a
 * new parameter set built on each call.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class HomeworkUnbadgeRequest implements ApiParameter {
	private String homeworkId;

	/**
	 * The id is not checked here, so a null one is carried into the built parameters.
	 */
	public HomeworkUnbadgeRequest(String homeworkId) {
		this.homeworkId = homeworkId;
	}

	public String getHomeworkId() {
		return homeworkId;
	}

	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		// The field is read at build time, so calling setHomeworkId before building changes the id
		// that is sent.
		params.put("homework_id", new ParamValue(homeworkId, true));
		return params;
	}

}
