/*
 * Sends the duty string from the constructor, unchanged, as the single duty parameter.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class UpdateDutyRequest implements ApiParameter {
	/**
	 * Only the constructor assigns it, so each instance sends one fixed value.
	 */
	private String duty;

	public UpdateDutyRequest(String duty){
		this.duty = duty;
	}
	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("duty", new RequestParams.ParamValue(duty, true));
		return params;
	}
}
