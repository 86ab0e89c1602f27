/*
 * Supplies an empty parameter set for calls that take no arguments; each call to buildParameter
 * returns a new RequestParams.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class EmptyParamsRequest implements ApiParameter {

    @Override
    public RequestParams buildParameter() {
       return new RequestParams();
    }

}
