/*
 * Wraps an optional subject: buildParameter adds the subject key only when StringUtils reports it
 * non-empty, and otherwise returns an empty parameter map.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class SubjectRequest implements ApiParameter {
    
    private String subject = "";
    
    /**
     * Behaves like SubjectFilterRequest: the value is kept exactly as passed in, replacing the ""
     * default.
     */
    public SubjectRequest(String sub) {
        subject = sub;
    }
    
    @Override
    public RequestParams buildParameter() {
        
        RequestParams params = new RequestParams();
        
        if (!StringUtils.isEmpty(subject)) {
            params.put("subject", new RequestParams.ParamValue(subject, true));
        }

        return params;
    }

}
