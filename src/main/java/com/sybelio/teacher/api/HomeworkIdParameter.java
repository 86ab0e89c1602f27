/*
 * Sends one homework id as the homework_id parameter; the id can be passed to the constructor or
 * set later.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class HomeworkIdParameter implements ApiParameter {

    private String homeworkId;

    /**
     * With this constructor the id stays null until setHomeworkId is called, so call setHomeworkId
     * before buildParameter or a null id is put.
     */
    public HomeworkIdParameter() {
    }
    
    public HomeworkIdParameter(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {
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
