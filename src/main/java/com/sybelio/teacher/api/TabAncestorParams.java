/*
 * Sends a tab and an optional ancestor id as the tab and ancestor_id request parameters.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.utils.StringUtils;

public class TabAncestorParams implements ApiParameter {

	private String tab;

	private String ancestorId;

	public TabAncestorParams(String tab, String ancestorId) {
		this.tab = tab;
		this.ancestorId = ancestorId;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("tab", new ParamValue(tab, true));
		// ancestor_id is added only when StringUtils.isEmpty reports content; tab is always sent,
		// even when it is null.
		if (!StringUtils.isEmpty(ancestorId)) {
			params.put("ancestor_id", new ParamValue(ancestorId, true));
		}
		return params;
	}
}
