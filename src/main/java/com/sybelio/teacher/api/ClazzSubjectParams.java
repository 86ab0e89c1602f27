/*
 * Builds request parameters from a numeric class id and an optional subject.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class ClazzSubjectParams implements ApiParameter {

	private long clazzId;

	private String subject;

	public ClazzSubjectParams(long clazzId, String subject) {
		this.clazzId = clazzId;
		this.subject = subject;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		// Joining with "" writes the long in decimal, so 1024 becomes "1024".
		params.put("clazz_id", new ParamValue(clazzId + "", true));
		// Subject is left out only when it equals "" exactly; any other value, including null, is
		// sent.
		if (!"".equals(subject)) {
			params.put("subject", new ParamValue(subject + "", true));
		}
		return params;
	}
}
