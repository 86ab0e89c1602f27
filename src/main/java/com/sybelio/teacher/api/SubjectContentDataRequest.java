/*
 * Pairs a subject with a content-data string and sends both unchanged as the subject and
 * content_data parameters; any encoding of structured data must be done before construction.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class SubjectContentDataRequest implements ApiParameter {
    private String subject;
    private String contentData;

    public SubjectContentDataRequest(String subject, String contentData) {
        this.subject = subject;
        this.contentData = contentData;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("subject",
                new RequestParams.ParamValue(subject, true));
        requestParams.put("content_data",
                new RequestParams.ParamValue(contentData, true));
        return requestParams;
    }
}
