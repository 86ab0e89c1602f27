/*
 * Builds request parameters carrying a subject and its history data, both fixed at construction.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class SubjectHistoryParameterBuilder implements ApiParameter {

	private String subject;
	private String historyData;

	public SubjectHistoryParameterBuilder(String subject, String historyData) {
		super();
		this.subject = subject;
		this.historyData = historyData;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams parameter = new RequestParams();
		// Both values are sent as given; nothing here checks them for null or empty.
		parameter.put("subject", new RequestParams.ParamValue(subject, true));
		parameter.put("history_data", new RequestParams.ParamValue(historyData,
				true));
		return parameter;
	}

}
