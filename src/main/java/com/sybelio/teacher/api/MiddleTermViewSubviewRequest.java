/*
 * Builds request parameters from a class id, an ancestor id and a comma-separated list of node
 * ids, sending the ids as a JSON array string.
 */
package com.sybelio.teacher.api;

import org.json.JSONArray;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class MiddleTermViewSubviewRequest implements ApiParameter {

	private String clazzId = "";

	private String ancestorId = "";

	private JSONArray nodeIds = new JSONArray();

	public MiddleTermViewSubviewRequest(String clazzId, String ancestorId, String nodeIdStr) {
		this.clazzId = clazzId;
		this.ancestorId = ancestorId;
		// Splits on commas and skips parts StringUtils.isEmpty rejects; e.g. "12,34" is sent as
		// ["12","34"]. A null string throws here.
		String[] nodeIdArr = nodeIdStr.split(",");
		for (String nodeId : nodeIdArr) {
			if (!StringUtils.isEmpty(nodeId)) {
				nodeIds.put(nodeId);
			}
		}
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("ancestor_id", new RequestParams.ParamValue(ancestorId, true));
		params.put("clazz_id", new RequestParams.ParamValue(clazzId, true));
		params.put("node_ids", new RequestParams.ParamValue(nodeIds.toString(), true));
		return params;
	}

}
