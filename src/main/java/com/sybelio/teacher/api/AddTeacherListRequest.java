/*
 * Holds a subject given at construction and turns it into the request's parameter set each time
 * buildParameter is called.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.utils.StringUtils;

public class AddTeacherListRequest implements ApiParameter {

	private String subject;

	public AddTeacherListRequest(String subject) {
		this.subject = subject;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		// With a null or empty subject, the request carries no parameters at all.
		if (!StringUtils.isEmpty(subject)) {
			// Appending an empty string leaves the text unchanged; the value goes in under the
			// subject key.
			params.put("subject", new ParamValue(subject + "", true));
		}
		return params;
	}

}
