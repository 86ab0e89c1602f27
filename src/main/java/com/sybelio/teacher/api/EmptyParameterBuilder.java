/*
 * Each buildParameter call yields a new RequestParams with no entries, for parameterless requests.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class EmptyParameterBuilder implements ApiParameter {

	@Override
	public RequestParams buildParameter() {
		return new RequestParams();
	}

}
