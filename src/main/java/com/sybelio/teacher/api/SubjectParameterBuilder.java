/*
 * Builds a single subject parameter from HomeworkDataStore's current section id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.teacher.data.HomeworkDataStore;

public class SubjectParameterBuilder implements ApiParameter {

	public SubjectParameterBuilder() {
		super();

	}

	@Override
	public RequestParams buildParameter() {
		RequestParams parameter = new RequestParams();
		// The id is read on each buildParameter call, not at construction, so it reflects the
		// section current when the request is built.
		parameter.put("subject", new RequestParams.ParamValue(
				HomeworkDataStore.getInstance().getCurrentSectionId(), true));
		return parameter;
	}

}
