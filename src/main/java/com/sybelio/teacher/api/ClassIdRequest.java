/*
 * Holds a class id and returns it as the single clazz_id parameter.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class ClassIdRequest implements ApiParameter {
	private String clazzId;

	public ClassIdRequest(String clazzId) {
		this.clazzId = clazzId;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		// Appending "" turns a null clazzId into the text "null" instead of passing null.
		params.put("clazz_id", new ParamValue(clazzId + "", true));
		return params;
	}

}
