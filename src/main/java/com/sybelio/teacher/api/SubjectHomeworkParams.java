package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Sends subject and homework_id; neither value is checked, so a null or empty one is passed to
 * ParamValue unchanged.
 */
public class SubjectHomeworkParams implements ApiParameter {
    private String subject;
    private String homeworkId;

    public SubjectHomeworkParams(String subject, String homeworkId) {
        this.subject = subject;
        this.homeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        params.put("subject", new RequestParams.ParamValue(subject, true));
        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));

        return params;
    }
}
