/*
 * Serialises a homework JSON object into the homework_data parameter and adds an is_no_need_sig
 * entry whose value names that field.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

import org.json.JSONObject;

public class HomeworkDataRequest implements ApiParameter {
    
    private JSONObject homeworkData;
    
    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        
        // homeworkData must be non-null, since toString is called on it. The text is built at each
        // buildParameter call, so later edits to the object are included.
        params.put("homework_data", new RequestParams.ParamValue(homeworkData.toString(), true));
        
        // homework_data 不参与签名
        params.put("is_no_need_sig", new RequestParams.ParamValue("homework_data", true));
        
        return params;
    }
    
    public HomeworkDataRequest(JSONObject jsonObj) {
        homeworkData = jsonObj;
    }
}
