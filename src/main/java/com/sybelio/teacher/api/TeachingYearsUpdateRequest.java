/*
 * Sends one teaching_years parameter taken from the constructor.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 修改执教年限请求
 */
public class TeachingYearsUpdateRequest implements ApiParameter {
	private int teachingYears;

	public TeachingYearsUpdateRequest(int teachingYears){
		this.teachingYears = teachingYears;
	}
	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		// String.valueOf writes the int in decimal, so 12 years is sent as "12"; negative values
		// pass through unchanged.
		params.put("teaching_years", new RequestParams.ParamValue(String.valueOf(teachingYears), true));
		return params;
	}
}
