/*
 * Keeps the subject string given at construction and turns it into the single "subject" parameter
 * each time buildParameter runs.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Asks for the middle school term review class list of a subject, like the primary one
 * (TermViewClazzListRequest).
 */
public class MiddleTermViewClazzListRequest implements ApiParameter {

    private String subject;

    public MiddleTermViewClazzListRequest(String subject) {
        this.subject = subject;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // The subject goes in exactly as given; null or empty values are not checked here.
        params.put("subject", new RequestParams.ParamValue(subject, true));
        return params;
    }
}
