/*
 * Sends a homework id together with an integer amount as the homework_id and integral request
 * parameters.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class HomeworkIntegralParams implements ApiParameter {
    private String homeworkId;
    private int integral;

    public HomeworkIntegralParams(String homeworkId, int integral) {
        this.homeworkId = homeworkId;
        this.integral = integral;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        // The int becomes decimal text with its sign, so 5 becomes "5" and -3 becomes "-3". No
        // range check is applied.
        params.put("integral", new RequestParams.ParamValue(String.valueOf(integral), true));
        return params;
    }

}
