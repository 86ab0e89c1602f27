/*
 * Supplies an empty RequestParams for requests that carry no parameters; each call builds a new
 * instance.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class BlankRequestParams implements ApiParameter {
    @Override
    public RequestParams buildParameter() {
        return new RequestParams();
    }
}
