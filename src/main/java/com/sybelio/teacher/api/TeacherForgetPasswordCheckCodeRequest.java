/*
 * Sends a mobile number and the verification code entered for it as user_mobile and verify_code.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class TeacherForgetPasswordCheckCodeRequest implements ApiParameter {

	private String verifyCode;
	
	private String userMobile;
	
	/**
	 * The arguments come mobile first, then code; swapping them would send each value under the
	 * other's key.
	 */
	public TeacherForgetPasswordCheckCodeRequest(String mobile,String verifyCode){
		this.verifyCode = verifyCode;
		this.userMobile = mobile;
	}

	@Override
	public RequestParams buildParameter() {
		
		RequestParams requestParams = new RequestParams();
		requestParams.put("user_mobile", new RequestParams.ParamValue(userMobile, true));
		requestParams.put("verify_code", new RequestParams.ParamValue(verifyCode, true));
		
		return requestParams;
	}
	
}
