/*
 * Holds a JSONObject and serializes it only when buildParameter runs, so changes made to the
 * object before sending are included in what is sent.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

import org.json.JSONObject;

/**
 * Assigns the primary school homework described by the JSON. Like HomeworkDataRequest, the
 * homework data is left out of the signature.
 */
public class SubmitHomeworkRequest implements ApiParameter {

    private JSONObject homeworkData;

    public SubmitHomeworkRequest(JSONObject homeworkData) {
        this.homeworkData = homeworkData;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // A null homeworkData makes toString throw a NullPointerException at this point.
        params.put("homework_data", new RequestParams.ParamValue(homeworkData.toString(), true));
        // This value must stay the exact key string used for the homework data above.
        params.put("is_no_need_sig", new RequestParams.ParamValue("homework_data", true));
        return params;
    }
}
