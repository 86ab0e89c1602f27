/*
 * Supplies a request with no parameters. buildParameter adds nothing and returns a new, empty
 * RequestParams on every call, so instances hold no request state.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class GroupUserPwdParameterBuilder implements ApiParameter {

	Logger log = new Logger("GroupUserPwdApiParameter");

	public GroupUserPwdParameterBuilder() {

	}

	@Override
	public RequestParams buildParameter() {
		return new RequestParams();
	}

}
