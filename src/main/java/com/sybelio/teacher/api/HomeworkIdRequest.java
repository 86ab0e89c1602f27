/*
 * Sends one homework id as homework_id, with the id given at construction or set later.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 作用：请求参数为作业id
 */
public class HomeworkIdRequest implements ApiParameter {

    private String homeworkId;
    
    /**
     * With this constructor, homeworkId stays null until setHomeworkId is called.
     */
    public HomeworkIdRequest(){
    }

    public HomeworkIdRequest(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams param = new RequestParams();
        // The field is read when the parameters are built, so calling setHomeworkId beforehand
        // changes what is sent.
        param.put("homework_id", new ParamValue(homeworkId, true));

        return param;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }
}
