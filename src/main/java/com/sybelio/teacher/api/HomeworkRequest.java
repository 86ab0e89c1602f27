/*
 * Sends one homework id as homework_id. The id comes from the constructor or from setHomeworkId.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 作用：请求参数为作业id
 */
public class HomeworkRequest implements ApiParameter {

    private String homeworkId;
    
    /**
     * Created this way, homeworkId is null until the setter runs.
     */
    public HomeworkRequest(){
    }

    public HomeworkRequest(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams param = new RequestParams();
        // The field's value at build time is what gets sent, so a setter call made before building
        // takes effect.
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
