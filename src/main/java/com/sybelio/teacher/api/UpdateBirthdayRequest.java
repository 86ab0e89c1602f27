/*
 * Sends the birthday string from the constructor as the single birthday parameter, with no
 * formatting or checking here.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class UpdateBirthdayRequest implements ApiParameter {
	/**
	 * Only the constructor assigns it, so one instance always sends the same value.
	 */
	private String birthday;

	public UpdateBirthdayRequest(String birthday){
		this.birthday = birthday;
	}
	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("birthday", new RequestParams.ParamValue(birthday, true));
		return params;
	}
}
