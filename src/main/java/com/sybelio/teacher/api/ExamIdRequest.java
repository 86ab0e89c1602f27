/*
 * Sends one exam id under the key exam_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 作用：请求参数为examId
 */
public class ExamIdRequest implements ApiParameter {

	private String examId = "";
	
	public ExamIdRequest(String examId) {
		this.examId = examId;
	}
	
	@Override
	public RequestParams buildParameter() {
		RequestParams param = new RequestParams();

		// The id is passed on as given; a null from the constructor replaces the empty default and
		// is put unchanged.
		param.put("exam_id", new ParamValue(examId, true));
		return param;
	}

}
