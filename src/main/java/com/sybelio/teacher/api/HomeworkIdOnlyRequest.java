/*
 * Wraps a single homework id and sends it as the only parameter, homework_id; the setter can
 * replace the id, and each build reads the current value.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class HomeworkIdOnlyRequest implements ApiParameter {

    private String homeworkId;
    public HomeworkIdOnlyRequest(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        return requestParams;
    }
}
