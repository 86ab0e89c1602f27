/*
 * Pairs a subject with a search-data string and sends both unchanged as the subject and
 * search_data parameters; whatever format search_data needs must be applied by the caller.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class SubjectSearchDataRequest implements ApiParameter {
    private String subject;
    private String searchData;

    public SubjectSearchDataRequest(String subject, String searchData) {
        this.subject = subject;
        this.searchData = searchData;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("subject",
                new RequestParams.ParamValue(subject, true));
        requestParams.put("search_data",
                new RequestParams.ParamValue(searchData, true));
        return requestParams;
    }
}
