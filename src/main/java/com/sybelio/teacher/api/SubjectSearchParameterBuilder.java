/*
 * Builds search parameters: the subject and the search text, sent under "search_data".
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class SubjectSearchParameterBuilder implements ApiParameter {

	private String subject;
	private String searchData;

	public SubjectSearchParameterBuilder(String subject, String searchData) {
		super();
		this.subject = subject;
		this.searchData = searchData;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams parameter = new RequestParams();
		// Values pass through unchanged, with no trimming or empty check before sending.
		parameter.put("subject", new RequestParams.ParamValue(subject, true));
		parameter.put("search_data", new RequestParams.ParamValue(searchData,
				true));
		return parameter;
	}

}
