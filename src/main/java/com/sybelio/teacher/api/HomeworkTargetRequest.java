/*
 * Sends one homework id as homework_id. The id is fixed at construction because there is no
 * setter.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 作用：请求参数为作业id
 */
public class HomeworkTargetRequest implements ApiParameter {

    private String homeworkId;

    public HomeworkTargetRequest(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams param = new RequestParams();
        // A null id is put as it is, since no check is made here.
        param.put("homework_id", new ParamValue(homeworkId, true));

        return param;
    }

}
