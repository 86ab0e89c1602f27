/*
 * Serves API calls that take no parameters; buildParameter creates a new map on every call rather
 * than sharing one.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class EmptyRequest implements ApiParameter {
    
    @Override
    public RequestParams buildParameter() {
        // 空时返回空的RequestParams, 而不是返回NULL
        return new RequestParams();
    }

}
