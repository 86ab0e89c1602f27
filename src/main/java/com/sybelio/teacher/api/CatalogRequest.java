/*
 * Wraps one catalog id and, in buildParameter, returns it as the only parameter, under catalog_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class CatalogRequest implements ApiParameter {

	/**
	 * The constructor overwrites this default, so buildParameter sends the value passed in.
	 */
	private String catalogId = "";

	public CatalogRequest(String catalogId) {
		this.catalogId = catalogId;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("catalog_id", new ParamValue(catalogId, true));
		return params;
	}
}
