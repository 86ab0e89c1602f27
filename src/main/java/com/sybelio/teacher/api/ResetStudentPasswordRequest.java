/*
 * Builds parameters that name a student in a group by group_id and sid. new_passwd is added only
 * when a non-empty new password is given.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.utils.StringUtils;

public class ResetStudentPasswordRequest implements ApiParameter {

	private long groupId;
	private long studentId;
	private String newPassword;

	public ResetStudentPasswordRequest(long groupId, long studentId, String newPassword) {
		this.groupId = groupId;
		this.studentId = studentId;
		this.newPassword = newPassword;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("group_id", new ParamValue(groupId + "", true));
		params.put("sid", new ParamValue(studentId + "", true));
		// An empty password leaves new_passwd out, so the request then carries only the two ids.
		if (!StringUtils.isEmpty(newPassword)) {
			params.put("new_passwd", new ParamValue(newPassword + "", true));
		}
		return params;
	}

}
