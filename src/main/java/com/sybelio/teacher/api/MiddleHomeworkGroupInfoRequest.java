/*
 * Returns a new, empty RequestParams on each call, so the request it serves sends no arguments.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class MiddleHomeworkGroupInfoRequest implements ApiParameter {

	@Override
	public RequestParams buildParameter() {
		return new RequestParams();
	}
}
