/*
 * Sends a region code and a school stage value as region_pcode and ktwelve.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class TeacherGetSchoolListRequest implements ApiParameter {

	private String regionPcode;
	/**
	 * Holds the constructor's ktwelve argument, which buildParameter sends under the key ktwelve.
	 */
	private String stage;
	
	public TeacherGetSchoolListRequest(String regionPcode,String ktwelve) {
		this.regionPcode = regionPcode;
		this.stage = ktwelve;
	}
	@Override
	public RequestParams buildParameter() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("region_pcode", new RequestParams.ParamValue(regionPcode, true));
		requestParams.put("ktwelve", new RequestParams.ParamValue(stage, true));

		return requestParams;
	}

}
