/*
 * Builds the registration parameters from account, verification code, password and an optional
 * inviter id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class RegisterParameterBuilder implements ApiParameter {

	private String userCode;

	private String verifyCode;

	private String password;

	private String inviterId;

	public RegisterParameterBuilder(String userCode, String verifyCode, String password, String inviterId) {
		super();
		this.userCode = userCode;
		this.verifyCode = verifyCode;
		this.password = password;
		this.inviterId = inviterId;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams parameter = new RequestParams();
		parameter.put("user_code", new RequestParams.ParamValue(userCode, true));
		parameter.put("verify_code", new RequestParams.ParamValue(verifyCode, true));
		parameter.put("user_password", new RequestParams.ParamValue(password, true));
		// inviter_id is added only when StringUtils.isEmpty reports a value, so a registration
		// without an inviter sends three parameters instead of four.
		if (!StringUtils.isEmpty(inviterId)) {
			parameter.put("inviter_id", new RequestParams.ParamValue(inviterId, true));
		}
		return parameter;
	}

}
