/*
 * Builds account parameters: a fixed user type "1", the user code, and the device id sent as
 * "imei".
 */
package com.sybelio.teacher.api;

import com.sybelio.app.UtilsHolder;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 包含用户账号的parameter
 */
public class UserCodeImeParameterBuilder implements ApiParameter {

	private String userCode;

	public UserCodeImeParameterBuilder(String userCode) {
		super();
		this.userCode = userCode;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams parameter = new RequestParams();
		parameter.put("user_type", new RequestParams.ParamValue("1", true));
		parameter.put("user_code", new RequestParams.ParamValue(userCode, true));
		// The device id is fetched from UtilsHolder's helper on every build, whereas
		// UserCodeTypeParameterBuilder captures it once in its constructor.
		parameter.put("imei", new RequestParams.ParamValue(UtilsHolder.getHelper().getDeviceId(),
				true));
		return parameter;
	}

}
