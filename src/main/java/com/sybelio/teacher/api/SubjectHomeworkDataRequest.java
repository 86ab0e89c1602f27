/*
 * Sends a subject together with homework data serialised from a JSON object.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

import org.json.JSONObject;

public class SubjectHomeworkDataRequest implements ApiParameter {
    
    private String subject;
    private JSONObject homeworkData;
    
    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        
        // Unlike the other subject requests, subject is sent even when empty. homeworkData must be
        // non-null, because toString is called on it, and no is_no_need_sig entry is added as
        // HomeworkDataRequest does.
        params.put("subject", new RequestParams.ParamValue(subject, true));
        params.put("homework_data", new RequestParams.ParamValue(homeworkData.toString(), true));
        
        return params;
    }
    
    public SubjectHomeworkDataRequest(String sub, JSONObject jsonObj) {
        subject = sub;
        homeworkData = jsonObj;
    }

}
