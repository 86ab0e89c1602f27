/*
 * Sends one packages parameter with the string passed to the constructor, the same shape
 * VacationShareJztRequest builds.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 分享寒假作业到班级分享
 */
public class VacationShareQqRequest implements ApiParameter {

    private String packages;

    public VacationShareQqRequest(String packages) {
        this.packages = packages;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // No check or conversion happens here, so a null or empty packages string is passed on as
        // it is.
        params.put("packages", new RequestParams.ParamValue(packages, true));
        return params;
    }
}
