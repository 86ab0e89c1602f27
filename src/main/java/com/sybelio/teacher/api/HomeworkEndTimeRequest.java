/*
 * Sends a homework id and its end time, with the time written as the decimal string of the long
 * passed in.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 作用：请求参数为作业id和作业截止时间
 */
public class HomeworkEndTimeRequest implements ApiParameter {

    private String homeworkId;
    private long homeworkEndTime;

    public HomeworkEndTimeRequest(String homeworkId, long homeworkEndTime) {
        this.homeworkId = homeworkId;
        this.homeworkEndTime = homeworkEndTime;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams param = new RequestParams();

        param.put("homework_id", new ParamValue(homeworkId, true));
        // String.valueOf keeps the long exactly as given, with no unit conversion, e.g.
        // 1500000000000L is sent as "1500000000000".
        param.put("homework_end_time", new ParamValue(String.valueOf(homeworkEndTime), true));

        return param;
    }
}
