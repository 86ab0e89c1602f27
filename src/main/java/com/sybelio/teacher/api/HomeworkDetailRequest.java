/*
 * Holds one homework id, which the setter can change, and writes it under homework_id each time
 * buildParameter runs.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class HomeworkDetailRequest implements ApiParameter {

	private String homeworkId;

	public HomeworkDetailRequest(String homeworkId) {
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
		// The id is read at build time, so calling setHomeworkId before building changes what is
		// sent.
		params.put("homework_id", new ParamValue(homeworkId, true));
		return params;
	}

}
