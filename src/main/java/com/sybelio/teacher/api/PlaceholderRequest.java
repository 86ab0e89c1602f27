/*
 * Returns a new empty parameter set on each call, for requests that carry no arguments.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 无参数请求
 */
public class PlaceholderRequest implements ApiParameter {
    @Override
    public RequestParams buildParameter() {
        return new RequestParams();
    }

}
