/*
 * Builds the parameters for a paged paper request. page, subject and clazz_id are all passed as
 * strings and sent on every call, even when empty.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 
 * 试卷库参数
 * 
 */
public class MockPaperPageParameterBuilder implements ApiParameter {

	/**
	 * Every default is replaced by the constructor, so null arguments are stored as null.
	 */
	private String page = "";

	private String subject = "";

	private String clazzId = "";

	public MockPaperPageParameterBuilder(String page, String subject, String clazzId) {
		this.page = page;
		this.subject = subject;
		this.clazzId = clazzId;
	}

	@Override
	public RequestParams buildParameter() {
			RequestParams params = new RequestParams();
			params.put("page", new ParamValue(this.page, true));
			params.put("subject", new ParamValue(this.subject, true));
			params.put("clazz_id", new ParamValue(this.clazzId, true));

			return params;
	}

}
