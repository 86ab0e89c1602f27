/*
 * Sends one package_id parameter holding the id passed to the constructor.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 *学期复习重点巩固报告 阶段列表
 */
public class TermReviewBasicReportStageListRequest implements ApiParameter {

	private String packageId = "";
	
	public TermReviewBasicReportStageListRequest(String packageId) {
		// Replaces the "" default unconditionally, so a null id is what buildParameter passes on.
		this.packageId = packageId;
	}
	
	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("package_id", new RequestParams.ParamValue(packageId, true));
		return params;
	}

}
