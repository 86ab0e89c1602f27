/*
 * Provides an optional subject parameter. With no argument, the subject is never set.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class DefaultSubjectRequest implements ApiParameter {
    
    private String subject;
    
    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        
        // The no-arg constructor leaves subject null, and the key is added only when StringUtils
        // finds the subject non-empty.
        if (!StringUtils.isEmpty(subject)) {
            params.put("subject", new RequestParams.ParamValue(subject, true));
        }
        
        return params;
    }
    
    public DefaultSubjectRequest() {
        
    }
    
    public DefaultSubjectRequest(String sub) {
        subject = sub;
    }

}
