/*
 * Returns a fresh, empty RequestParams for requests that take no arguments.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class NullParams implements ApiParameter {

	@Override
	public RequestParams buildParameter() {
		return new RequestParams();
	}
}
