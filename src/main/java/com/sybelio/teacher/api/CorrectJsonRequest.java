/*
 * Sends one prebuilt JSON string as the correct_json parameter; the class only stores and forwards
 * it.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class CorrectJsonRequest implements ApiParameter {
    
    private String correctJson;
    
    @Override
    public RequestParams buildParameter() {
        
        RequestParams params = new RequestParams();
        
        // No parsing or checking happens here, so the caller must supply text that is already
        // encoded.
        params.put("correct_json", new RequestParams.ParamValue(correctJson, true));
        
        return params;
    }
    
    public CorrectJsonRequest(String sub) {
        correctJson = sub;
    }

}
