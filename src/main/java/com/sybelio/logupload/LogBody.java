/*
 * Wraps an already serialized JSON string as the parameters of a log upload, placing it under the
 * single key "_log".
 */
package com.sybelio.logupload;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class LogBody implements ApiParameter {

    private String body = "";

    public LogBody(String jsonStr) {
        this.body = jsonStr;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams ret = new RequestParams();
        ret.put("_log", new RequestParams.ParamValue(body, true));
        return ret;
    }

}
