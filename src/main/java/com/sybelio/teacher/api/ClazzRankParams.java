/*
 * Builds the clazz_id and show_rank request parameters from a class id string and a flag.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class ClazzRankParams implements ApiParameter {

	private String clazzId;

	private boolean showRank;

	public ClazzRankParams(String clazzId, boolean showRank) {
		this.clazzId = clazzId;
		this.showRank = showRank;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("clazz_id", new ParamValue(clazzId, true));
		// String.valueOf writes the flag as the text "true" or "false", so show_rank carries only
		// one of those two words.
		params.put("show_rank", new ParamValue(String.valueOf(showRank), true));
		return params;
	}
}
