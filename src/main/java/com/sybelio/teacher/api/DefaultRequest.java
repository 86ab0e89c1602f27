/*
 * Supplies an empty parameter set for calls that take no arguments, with a new RequestParams on
 * each call.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 作用：无参数的请求
 */
public class DefaultRequest implements ApiParameter {

	@Override
	public RequestParams buildParameter() {
		return new RequestParams();
	}

}
