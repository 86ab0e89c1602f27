/*
 * Keeps the homework id given at construction and sends it unchanged under homework_id each time
 * buildParameter is called; no other parameter is added.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Request carrying only a homework id under "homework_id".
 */
public class OcrHomeworkStudentDetailRequest implements ApiParameter {
    /**
     * Set only in the constructor, so repeated builds send the same value.
     */
    private String homeworkId;
 
    public OcrHomeworkStudentDetailRequest(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("homework_id",
                new RequestParams.ParamValue(homeworkId, true));
        return requestParams;
    }
}
