/*
 * Sends a single subject parameter using whatever value the constructor received.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 学期复习重点巩固报告 班级列表请求
 */
public class TermReviewBasicReportClazzListRequest implements ApiParameter {

	private String subject = "";
	
	public TermReviewBasicReportClazzListRequest(String subject) {
		// Replaces the "" initializer unconditionally, so a null argument reaches buildParameter
		// as null.
		this.subject = subject;
	}
	
	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("subject", new RequestParams.ParamValue(subject, true));
		return params;
	}

}
