/*
 * Sends one region code string as the region_pcode field.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class TeacherGetRegionListRequest implements ApiParameter {

	private String regionPcode;
	
	public TeacherGetRegionListRequest(String regionPcode) {
		this.regionPcode = regionPcode;
	}
	/**
	 * Built fresh on each call; the code is not checked, so null or empty values are not filtered
	 * out.
	 */
	@Override
	public RequestParams buildParameter() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("region_pcode", new RequestParams.ParamValue(regionPcode, true));
		return requestParams;
	}

}
