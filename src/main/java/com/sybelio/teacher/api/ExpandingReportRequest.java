/*
 * Holds a homework id and a class id, both fixed at construction, and writes them into a new
 * parameter set each time the request is built.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Asks for a class's report of an expanding homework.
 */
public class ExpandingReportRequest implements ApiParameter {

    private String homeworkId;

    private long clazzId;

    public ExpandingReportRequest(String homeworkId, long clazzId) {
        this.homeworkId = homeworkId;
        this.clazzId = clazzId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        // The long is sent as its decimal text, so clazzId 1024 goes out as "1024"; being a
        // primitive, it is never null.
        params.put("clazz_id", new RequestParams.ParamValue(String.valueOf(clazzId), true));
        return params;
    }
}
