/*
 * Stores a homework type and a subject once and copies both into a new parameter set each time the
 * request is built, reading the fields at that moment.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Asks for the homework set of a set homework type and subject. The type goes under the key the
 * earlier form of the same screen named it (HomeworkInfoRequest(type, subject)); "channel" is
 * taken by the common parameters.
 */
public class GetHomeworkDataRequest implements ApiParameter {

    private String type;

    private String subject;

    public GetHomeworkDataRequest(String type, String subject) {
        this.type = type;
        this.subject = subject;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // Both values go in as given, and neither is checked for null or empty here.
        params.put("type", new RequestParams.ParamValue(type, true));
        params.put("subject", new RequestParams.ParamValue(subject, true));
        return params;
    }
}
