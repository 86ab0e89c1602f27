/*
 * Carries a single free-text comment as the comment parameter.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class CommentRequest implements ApiParameter {
    
    private String comment;
    
    @Override
    public RequestParams buildParameter() {
        
        RequestParams params = new RequestParams();
        
        // The text is passed as given. No empty check is made here, unlike the subject requests.
        params.put("comment", new RequestParams.ParamValue(comment, true));
        
        return params;
    }
    
    public CommentRequest(String c) {
        comment = c;
    }

}
