/*
 * Sends a single page parameter built from an int page number.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class PageParameterBuilder implements ApiParameter {
    private int page;

    public PageParameterBuilder(int page) {
        this.page = page;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // Concatenation turns the int into decimal text, so page 3 is sent as "3".
        params.put("page", new ParamValue(page + "", true));
        return params;
    }

}
