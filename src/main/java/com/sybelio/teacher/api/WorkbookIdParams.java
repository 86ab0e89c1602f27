/*
 * Wraps one workbook id and sends it as the single request parameter, workbook_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class WorkbookIdParams implements ApiParameter {
	/**
	 * The constructor always replaces this initial value, so workbook_id is exactly the argument
	 * passed in.
	 */
	private String workbookId = "";

	public WorkbookIdParams(String workbookId) {
		super();
		this.workbookId = workbookId;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("workbook_id", new ParamValue(workbookId, true));
		return params;
	}

}
