/*
 * Sends a workbook id and a workbook catalog id as workbook_id and workbook_catalog_id, both
 * always present.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class WorkbookCatalogParams implements ApiParameter {
	private String workbookId;
	private String workbookCatalogId;

	public WorkbookCatalogParams(String workbookId, String workbookCatalogId) {
		super();
		this.workbookId = workbookId;
		this.workbookCatalogId = workbookCatalogId;
	}

	@Override
	public RequestParams buildParameter() {
		// Both values are put as given, in a map built new on every call.
		RequestParams params = new RequestParams();
		params.put("workbook_id", new ParamValue(workbookId, true));
		params.put("workbook_catalog_id", new ParamValue(workbookCatalogId, true));
		return params;
	}
}
