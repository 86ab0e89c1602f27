/*
 * Builds the parameter set for the junior homework filter request, and each call returns a new
 * set, so no two sends share one.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Asks for the filter conditions of the junior homework list (the teacher's classes and the kinds
 * of assignment), answered by FilterDataResponse. It sends no fields of its own.
 */
public class FilterDataRequest implements ApiParameter {

    @Override
    public RequestParams buildParameter() {
        return new RequestParams();
    }
}
