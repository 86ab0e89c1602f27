/*
 * Sends group_id and teacher_id as decimal strings, and adds subject only when it is non-empty.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.utils.StringUtils;

public class TeacherGroupSubjectRequest implements ApiParameter {

	private long groupId;
	private long teacherId;
	private String subject;

	public TeacherGroupSubjectRequest(long groupId, long teacherId, String subject) {
		this.groupId = groupId;
		this.teacherId = teacherId;
		this.subject = subject;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("group_id", new ParamValue(groupId + "", true));
		params.put("teacher_id", new ParamValue(teacherId + "", true));
		// An empty subject leaves the key out; group 12 with teacher 34 then sends only group_id
		// "12" and teacher_id "34".
		if (!StringUtils.isEmpty(subject)) {
			params.put("subject", new ParamValue(subject, true));
		}
		return params;
	}

}
