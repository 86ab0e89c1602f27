/*
 * Builds the two verification parameters, a mobile number and its code, from the values given at
 * construction.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 包含mobile验证码的parameter
 */
public class MobileCodeParameterBuilder implements ApiParameter {
	private String mobile;
	private String code;

	public MobileCodeParameterBuilder(String mobile, String code) {
		super();
		this.mobile = mobile;
		this.code = code;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams parameter = new RequestParams();
		// Both values are sent as given, with the same true flag; nothing here checks them for
		// null or empty.
		parameter.put("mobile", new RequestParams.ParamValue(mobile, true));
		parameter.put("code", new RequestParams.ParamValue(code, true));
		return parameter;
	}

}
