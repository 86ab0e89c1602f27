/*
 * Supplies an empty parameter set, so the request built from it carries no fields.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 更新首页信息
 * 
 */
public class FirstPageIndexRequest implements ApiParameter {

	@Override
	public RequestParams buildParameter() {
		return new RequestParams();
	}

}
