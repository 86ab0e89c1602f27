/*
 * Builds the request parameters for a third-party authorisation call from a session key and a
 * numeric vendor code given at construction. Each call to buildParameter returns a new
 * RequestParams with three entries.
 */
package com.sybelio.teacher.bean;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class TeacherThirdAuthApiParameter implements ApiParameter {

	private String mSessionKey = "";
	private int mVendor;

	public TeacherThirdAuthApiParameter(String sessionKey, int vendor) {
		mSessionKey = sessionKey;
		mVendor = vendor;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams parameter = new RequestParams();
		parameter.put("session_key", new RequestParams.ParamValue(mSessionKey, true));
		// The vendor int is sent as its decimal string, so 3 becomes "3".
		parameter.put("vendor", new RequestParams.ParamValue(String.valueOf(mVendor), true));
		parameter.put("is_no_need_sig", new RequestParams.ParamValue("vendor", true));
		return parameter;
	}
}
