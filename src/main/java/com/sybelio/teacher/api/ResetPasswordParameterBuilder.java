/*
 * Builds the password-reset parameters; user_type is fixed to "1" in the constructor, so callers
 * supply only account, code and new password.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class ResetPasswordParameterBuilder implements ApiParameter {

	private String userCode;
	private String userType;
	private String verifyCode;
	private String password;

	public ResetPasswordParameterBuilder(String userCode, String verifyCode, String password) {
		super();
		this.userCode = userCode;
		this.userType = "1";
		this.verifyCode = verifyCode;
		this.password = password;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams parameter = new RequestParams();
		parameter.put("user_code", new RequestParams.ParamValue(userCode, true));
		parameter.put("user_type", new RequestParams.ParamValue(userType, true));
		parameter.put("verify_code", new RequestParams.ParamValue(verifyCode, true));
		// The new password goes under "passwd", while RegisterParameterBuilder sends its password
		// under "user_password".
		parameter.put("passwd", new RequestParams.ParamValue(password, true));
		return parameter;
	}

}
