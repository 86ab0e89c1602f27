/*
 * Supplies a fresh, empty parameter set for calls that take no arguments; each build returns a new
 * instance.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class EmptyParamRequest implements ApiParameter {

    @Override
    public RequestParams buildParameter() {
        return new RequestParams();
    }

}
