/*
 * Sends the same three parameters as UserCodeImeParameterBuilder, user code, user type "1" and
 * device id, but keeps them all in fields.
 */
package com.sybelio.teacher.api;

import com.sybelio.app.UtilsHolder;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 包含用户账号的parameter
 */
public class UserCodeTypeParameterBuilder implements ApiParameter {

	private String imei;

	private String userType;

	private String userCode;

	public UserCodeTypeParameterBuilder(String userCode) {
		super();
		// The device id is captured when the builder is constructed, so repeated buildParameter
		// calls reuse that value.
		this.imei = UtilsHolder.getHelper().getDeviceId();
		this.userCode = userCode;
		this.userType = "1";
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams parameter = new RequestParams();
		parameter.put("user_code", new RequestParams.ParamValue(userCode, true));
		parameter.put("user_type", new RequestParams.ParamValue(userType, true));
		parameter.put("imei", new RequestParams.ParamValue(imei, true));
		return parameter;
	}

}
