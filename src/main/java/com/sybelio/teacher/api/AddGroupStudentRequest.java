/*
 * Packs a student name, a group id and a student id into request parameters; the constructor
 * stores them and buildParameter writes each one as text under group_id, sid and student_name.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class AddGroupStudentRequest implements ApiParameter {

	private long groupId;
	private long studentId;
	private String studentName;

	public AddGroupStudentRequest(String studentName, long groupId, long studentId) {
		this.groupId = groupId;
		this.studentId = studentId;
		this.studentName = studentName;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		// Appending "" turns the long into its decimal text, so a group id of 42 is sent as "42".
		params.put("group_id", new ParamValue(groupId + "", true));
		params.put("sid", new ParamValue(studentId + "", true));
		params.put("student_name", new ParamValue(studentName, true));
		return params;
	}

}
