/*
 * Sends a grade id and a term type as grade_id and term_type. Both are always present and are
 * passed through unchanged.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class GradeTermParams implements ApiParameter {

	private String gradeId;

	private String termType;

	public GradeTermParams(String gradeId, String termType) {
		this.gradeId = gradeId;
		this.termType = termType;
	}

	@Override
	public RequestParams buildParameter() {
		// Each call starts from a new, empty map.
		RequestParams params = new RequestParams();
		params.put("grade_id", new ParamValue(gradeId, true));
		params.put("term_type", new ParamValue(termType, true));
		return params;
	}
}
