/*
 * Holds a group id string and returns it as the single group_id parameter.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class GroupIdRequest implements ApiParameter {
	private String groupId;

	public GroupIdRequest(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		// Appending "" turns a null groupId into the text "null" instead of passing null.
		params.put("group_id", new ParamValue(groupId + "", true));
		return params;
	}

}
