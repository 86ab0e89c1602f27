/*
 * Sends one homework_id parameter, which can come from the constructor or from setHomeworkId.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 获取寒假作业批语模板
 */
public class VacationCommentTemplatesRequest implements ApiParameter {


    private String homeworkId;

    /**
     * Leaves homeworkId null, so setHomeworkId must run before buildParameter if an id is to be
     * sent.
     */
    public VacationCommentTemplatesRequest(){

    }

    public VacationCommentTemplatesRequest(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // Reads the field at call time, so a later setHomeworkId changes what the next call sends.
        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        return params;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }
}
