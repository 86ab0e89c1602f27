/*
 * Stores a type and a subject once and copies both into a new parameter set each time the request
 * is built, under the same keys GetHomeworkDataRequest uses.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Asks for the homework news of the class chat, of one type and subject.
 */
public class HomeworkDynamicRequest implements ApiParameter {

    private String type;

    private String subject;

    public HomeworkDynamicRequest(String type, String subject) {
        this.type = type;
        this.subject = subject;
    }

    @Override
    public RequestParams buildParameter() {
        // Neither value is checked, so null or empty strings are passed on as they are.
        RequestParams params = new RequestParams();
        params.put("type", new RequestParams.ParamValue(type, true));
        params.put("subject", new RequestParams.ParamValue(subject, true));
        return params;
    }
}
