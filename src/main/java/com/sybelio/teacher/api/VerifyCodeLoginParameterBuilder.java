/*
 * Builds login parameters combining account, verification code and password, with user type fixed
 * to "1".
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 验证码登录request参数
 */
public class VerifyCodeLoginParameterBuilder implements ApiParameter {

	private String userCode;

	private String verifyCode;

	private String password;

	public VerifyCodeLoginParameterBuilder(String userCode, String verifyCode,
			String password) {
		super();
		this.userCode = userCode;
		this.verifyCode = verifyCode;
		this.password = password;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams parameter = new RequestParams();
		parameter.put("user_code", new RequestParams.ParamValue(userCode, true));
		parameter.put("verify_code", new RequestParams.ParamValue(verifyCode,
				true));
		// user_type is a literal added at build time rather than a field; the password goes under
		// "passwd", the same key ResetPasswordParameterBuilder uses.
		parameter.put("user_type", new RequestParams.ParamValue("1", true));
		parameter.put("passwd", new RequestParams.ParamValue(password, true));
		return parameter;
	}

}
