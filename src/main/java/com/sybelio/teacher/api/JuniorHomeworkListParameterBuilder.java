/*
 * Builds the parameters for a homework-list request. ceiling_id, filter and clazz_id are each
 * added only when non-empty, while limit is always sent as "10".
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.utils.StringUtils;

/**
 * 作业列表
 * 
 */
public class JuniorHomeworkListParameterBuilder implements ApiParameter {
	private String ceilingId;
	private String clazzId;
	private String filter;
	
	/**
	 * Fixed page size sent with every request; nothing in this class changes it.
	 */
	private String limit = "10";

	public JuniorHomeworkListParameterBuilder(String ceilingId,String clazzId,String filter) {
		this.ceilingId = ceilingId;
		this.clazzId = clazzId;
		this.filter = filter;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		// An empty value leaves its key out of the request entirely instead of sending an empty
		// string.
		if(!StringUtils.isEmpty(ceilingId)){
			params.put("ceiling_id", new ParamValue(ceilingId, true));
		}
		if(!StringUtils.isEmpty(filter)){
			params.put("filter", new ParamValue(filter, true));
		}
		if(!StringUtils.isEmpty(clazzId)){
			params.put("clazz_id", new ParamValue(clazzId, true));
		}
		params.put("limit", new ParamValue(limit, true));
		return params;
	}

}
