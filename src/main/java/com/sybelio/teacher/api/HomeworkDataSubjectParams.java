/*
 * Pairs a prepared homework data string with a subject as the homework_data and subject request
 * parameters.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class HomeworkDataSubjectParams implements ApiParameter {
    private String subject = "";
    private String homeworkData = "";

    public HomeworkDataSubjectParams(String subject, String homeworkData) {
        this.subject = subject;
        this.homeworkData = homeworkData;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // homeworkData is sent as already-built text and is not parsed here. The constructor takes
        // subject first, while the parameters are written homework_data first.
        params.put("homework_data", new RequestParams.ParamValue(homeworkData, true));
        params.put("subject", new RequestParams.ParamValue(subject, true));
        return params;
    }

}
