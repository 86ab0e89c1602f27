/*
 * Supplies an empty parameter set: each call returns a new RequestParams with nothing added.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class TeacherInfoParameterBuilder implements ApiParameter {
	@Override
	public RequestParams buildParameter() {
		return new RequestParams();
	}

}
