/*
 * Builds the single "user_code" parameter from the account passed in.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 包含用户账号的parameter
 */
public class UserCodeParameterBuilder implements ApiParameter {

	private String userCode;

	public UserCodeParameterBuilder(String userCode) {
		super();
		this.userCode = userCode;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams parameter = new RequestParams();
		// The code is sent unchanged; a null or empty account is not rejected here.
		parameter.put("user_code", new RequestParams.ParamValue(userCode, true));
		return parameter;
	}

}
