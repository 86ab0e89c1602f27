/*
 * Keeps one catalog id from construction and sends it as catalog_id, the only parameter, each time
 * buildParameter runs.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * Asks for the search filters (knowledge types, content types, difficulties) of a catalog, the
 * header of the junior "search" question page. Sent to the assign filter endpoint.
 */
public class SearchQuestionRequest implements ApiParameter {

	private String catalogId;

	public SearchQuestionRequest(String catalogId) {
		this.catalogId = catalogId;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		// Sent as given; a null catalog id is not replaced with a default.
		params.put("catalog_id", new ParamValue(catalogId, true));
		return params;
	}

}
