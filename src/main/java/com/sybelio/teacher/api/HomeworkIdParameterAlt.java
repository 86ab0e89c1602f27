/*
 * Carries a mutable homework id and puts it under homework_id when the request parameters are
 * built.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class HomeworkIdParameterAlt implements ApiParameter{
    private String homeworkId;

    public HomeworkIdParameterAlt(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {
        // The id is read at build time, so a setHomeworkId call made before building changes what
        // is sent.
        RequestParams params = new RequestParams();
        params.put("homework_id", new ParamValue(homeworkId, true));
        return params;
    }

    
    public String getHomeworkId() {
        return homeworkId;
    }
    
    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }
}
