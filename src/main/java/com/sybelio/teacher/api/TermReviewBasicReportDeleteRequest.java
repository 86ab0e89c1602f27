/*
 * Sends the subject and package id given to the constructor as the subject and package_id
 * parameters.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 删除重点巩固报告
 */
public class TermReviewBasicReportDeleteRequest implements ApiParameter {

	private String subject = "";
	private String packageId = "";
	
	/**
	 * Both arguments overwrite the "" defaults, even when they are null, so those defaults never
	 * reach buildParameter.
	 */
	public TermReviewBasicReportDeleteRequest(String subject, String packageId) {
		this.subject = subject;
		this.packageId = packageId;
	}
	
	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("subject", new RequestParams.ParamValue(subject, true));
		params.put("package_id", new RequestParams.ParamValue(packageId, true));
		return params;
	}

}
