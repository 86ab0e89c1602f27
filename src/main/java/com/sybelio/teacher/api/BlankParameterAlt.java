/*
 * Builds an empty parameter set; every buildParameter call returns a newly created, empty
 * RequestParams.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class BlankParameterAlt implements ApiParameter {
    @Override
    public RequestParams buildParameter() {
        return new RequestParams();
    }
}
