/*
 * Sends a question id, a type and a content string as three parameters.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class QuestionContentRequest implements ApiParameter {
    
    private String questionId = "";
    private String type = "";
    private String content = "";
    
    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        
        // All three keys are always sent, and a null argument overrides the empty default.
        params.put("question_id", new RequestParams.ParamValue(questionId, true));
        params.put("type", new RequestParams.ParamValue(type, true));
        params.put("content", new RequestParams.ParamValue(content, true));
        
        return params;
    }
    
    /**
     * The argument order is id, content, type, which differs from the field order, so swapping the
     * last two arguments would send content as the type.
     */
    public QuestionContentRequest(String qi, String c, String t) {
        questionId = qi;
        content = c;
        type = t;
    }

}
