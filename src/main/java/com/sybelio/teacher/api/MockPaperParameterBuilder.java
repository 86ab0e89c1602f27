/*
 * Builds the parameters for a statistics request. The constructor keeps the class id and exam id,
 * which buildParameter puts into a new RequestParams as clazz_id and exam_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 
 * 模考统计请求参数
 * 
 */
public class MockPaperParameterBuilder implements ApiParameter {

	/**
	 * Always overwritten by the constructor; a null argument is stored as null.
	 */
	private String clazzId = "";

	private String examId = "";

	public MockPaperParameterBuilder(String clazzId, String examId) {
		this.clazzId = clazzId;
		this.examId = examId;
	}

	@Override
	public RequestParams buildParameter() {		
			RequestParams params = new RequestParams();
			params.put("clazz_id", new ParamValue(this.clazzId, true));
			params.put("exam_id", new ParamValue(this.examId, true));		
			return params;
	}

}
