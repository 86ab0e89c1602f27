/*
 * Sends a tab, a node id and an ancestor id as tab, node_id and ancestor_id. All three are always
 * put, even when empty, whereas TabAncestorParams drops an empty ancestor id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class TabNodeAncestorParams implements ApiParameter {

	private String tab;

	private String nodeId;

	private String ancestorId;

	public TabNodeAncestorParams(String tab, String nodeId, String ancestorId) {
		this.tab = tab;
		this.nodeId = nodeId;
		this.ancestorId = ancestorId;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("tab", new ParamValue(tab, true));
		params.put("node_id", new ParamValue(nodeId, true));
		params.put("ancestor_id", new ParamValue(ancestorId, true));
		return params;
	}
}
