/*
 * Builds the teacher-profile registration parameters: school, subject, teacher name and a ktwelve
 * value derived from the school stage.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class TeacherRegisterParameterBuilder implements ApiParameter {

	private String schoolId;
	private String subject;
	private String teacherName;
	private String schoolStage;

	/**
	 * Argument order (schoolId, schoolStage, subject, teacherName) differs from the field order,
	 * so callers must pass the stage second.
	 */
	public TeacherRegisterParameterBuilder(String schoolId, String schoolStage, String subject, String teacherName) {
		super();
		this.schoolId = schoolId;
		this.subject = subject;
		this.teacherName = teacherName;
		this.schoolStage = schoolStage;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams parameter = new RequestParams();
		parameter.put("school_id", new RequestParams.ParamValue(schoolId, true));
		parameter.put("subject", new RequestParams.ParamValue(subject, true));
		parameter.put("teacher_name", new RequestParams.ParamValue(teacherName, true));
		// Only the stage string "JUNIOR" yields "PRIMARY_SCHOOL"; any other stage, such as
		// "SENIOR", yields "JUNIOR_SCHOOL".
		String ktwelve = StringUtils.isEqual(schoolStage, "JUNIOR") ? "PRIMARY_SCHOOL" : "JUNIOR_SCHOOL";
		parameter.put("ktwelve", new RequestParams.ParamValue(ktwelve, true));
		return parameter;
	}

}
