/*
 * Adds a subject parameter only when a non-empty subject was given; otherwise the returned map is
 * empty.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class SubjectFilterRequest implements ApiParameter {
    
    private String subject = "";
    
    /**
     * The constructor replaces the "" default, so the field holds exactly the caller's value, null
     * included.
     */
    public SubjectFilterRequest(String sub) {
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
