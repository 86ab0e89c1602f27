/*
 * Collects a homework's deadline, name, class IDs and optional answer-release time into request
 * parameters.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class HomeworkCreateRequest implements ApiParameter {

    /**
     * 作业截止时间
     */
    private long endTime = 0;
    /**
     * 答案公布时间
     */
    private long openAnswerTime = 0;
    /**
     * 作业名字
     */
    private String name = "";
    /**
     * 班级ＩＤ
     */
    private String clazzIds = "";

    public HomeworkCreateRequest(long endTime, long openAnswerTime, String name, String clazzIds) {
        this.endTime = endTime;
        this.openAnswerTime = openAnswerTime;
        this.name = name;
        this.clazzIds = clazzIds;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        // The end time is always sent, even when it is 0; "" + turns it into decimal text, so 5000
        // becomes "5000", and on the next line a null name becomes the text null.
        params.put("end_time", new RequestParams.ParamValue("" + endTime, true));
        params.put("name", new RequestParams.ParamValue("" + name, true));
        // Only a positive answer-release time is sent; 0, the default, or any negative value
        // leaves open_answer_time out.
        if (openAnswerTime > 0)
            params.put("open_answer_time", new RequestParams.ParamValue("" + openAnswerTime, true));
        params.put("clazz_ids", new RequestParams.ParamValue(clazzIds, true));
        return params;
    }

}
