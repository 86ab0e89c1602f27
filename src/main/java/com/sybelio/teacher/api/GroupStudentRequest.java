/*
 * Sends a group id and a student id, both longs, as the decimal strings group_id and sid.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class GroupStudentRequest implements ApiParameter {
	private long groupId;
	private long studentId;

	public GroupStudentRequest(long groupId, long studentId) {
		this.groupId = groupId;
		this.studentId = studentId;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		// Appending "" converts the long to text, so a group id of 1024 is sent as "1024".
		params.put("group_id", new ParamValue(groupId + "", true));
		params.put("sid", new ParamValue(studentId + "", true));
		return params;
	}

}
