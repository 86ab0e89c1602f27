/*
 * Sends the packages string from the constructor, unchanged, as the single packages parameter.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 新寒假作业作业分享生成分享图请求
 */
public class VacationShareJztRequest implements ApiParameter {

    /**
     * Only the constructor assigns it, so every build from one instance sends the same value.
     */
    private String packages;

    public VacationShareJztRequest(String packages) {
        this.packages = packages;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("packages", new RequestParams.ParamValue(packages, true));
        return params;
    }
}
