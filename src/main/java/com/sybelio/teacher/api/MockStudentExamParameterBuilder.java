/*
 * Builds the parameters for a student exam request. The class, exam and student ids given to the
 * constructor are sent as clazz_id, exam_id and student_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 
 * 模考详情参数
 * 
 */
public class MockStudentExamParameterBuilder implements ApiParameter {

	private String studentId = "";

	private String examId = "";

	private String clazzId = "";

	/**
	 * Arguments come in the order class, exam, student, which differs from the field declaration
	 * order.
	 */
	public MockStudentExamParameterBuilder(String clazzId, String examId, String studentId) {
		this.clazzId = clazzId;
		this.examId = examId;
		this.studentId = studentId;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("clazz_id", new ParamValue(this.clazzId, true));
		params.put("exam_id", new ParamValue(this.examId, true));
		params.put("student_id", new ParamValue(this.studentId, true));
		return params;
	}

}
