/*
 * Builds a one-field parameter set that holds the homework identifier under homework_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 根据作业id 查询学生作业情况
 */
public class HomeworkFetchTypeStudentRequest implements ApiParameter {
    private final String homeworkId;

    public HomeworkFetchTypeStudentRequest(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    /**
     * Each call creates a fresh RequestParams, so callers may build it more than once without
     * fields piling up.
     */
    @Override
    public RequestParams buildParameter() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("homework_id", new RequestParams.ParamValue(homeworkId, true));

        return requestParams;
    }
}
