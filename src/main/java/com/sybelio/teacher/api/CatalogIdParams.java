/*
 * Wraps one catalog id and sends it unchanged as the only request parameter, catalog_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class CatalogIdParams implements ApiParameter {

	private String catalogId;

	public CatalogIdParams(String catalogId) {
		super();
		this.catalogId = catalogId;
	}

	@Override
	public RequestParams buildParameter() {
		// A new map is built on every call.
		RequestParams params = new RequestParams();
		params.put("catalog_id", new ParamValue(catalogId, true));
		return params;
	}

}
