/*
 * Serves as the ApiParameter of a request with no values of its own, so callers can pass it
 * wherever an ApiParameter is expected without supplying anything.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 作用：无参数的请求
 */
public class GoalClazzListRequest implements ApiParameter {

	/**
	 * Returns a fresh, empty parameter set on every call.
	 */
	@Override
	public RequestParams buildParameter() {
		return new RequestParams();
	}

}
