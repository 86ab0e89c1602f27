/*
 * Sends a homework id and a homework data string as homework_id and homework_data. The JSON
 * arrives already serialized, unlike SubmitHomeworkRequest, which takes a JSONObject.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Saves the term review content of a homework, given as JSON.
 */
public class TermReviewBasicAssignRequest implements ApiParameter {

    private String homeworkId;

    private String homeworkData;

    public TermReviewBasicAssignRequest(String homeworkId, String homeworkData) {
        this.homeworkId = homeworkId;
        this.homeworkData = homeworkData;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        // No is_no_need_sig entry is added alongside this value.
        params.put("homework_data", new RequestParams.ParamValue(homeworkData, true));
        return params;
    }
}
