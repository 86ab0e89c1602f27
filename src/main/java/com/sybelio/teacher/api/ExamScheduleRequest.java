/*
 * Describes an exam schedule for a paper and a set of groups, and sends it as one JSON string
 * under exam_data rather than as separate parameters. The constructor adds seconds to the start
 * and end times, and buildParameter serializes the stored fields into the JSON object.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamScheduleRequest implements ApiParameter {
        private String paperId;
        private String groupIds;
        private String startTime;
        private String endTime;
        private int durationMinutes;

    public ExamScheduleRequest(String paperId, String groupIds, String startTime, String endTime,
                               int durationMinutes) {
        super();
        this.paperId = paperId;
        this.groupIds = groupIds;
        // Appends seconds so that a minute-precision time such as 10:30 is stored as 10:30:00;
        // callers must therefore pass times without seconds.
        this.startTime = startTime+":00";
        this.endTime = endTime +":00";
        this.durationMinutes = durationMinutes;
    }
    
    @Override
    public RequestParams buildParameter() {
        RequestParams rp = new RequestParams();
        try {
            JSONObject jo = new JSONObject();
            jo.put("paperId", paperId);
            jo.put("groupIds", groupIds);
            jo.put("startTime", startTime);
            jo.put("endTime", endTime);
            jo.put("durationMinutes", durationMinutes);
            rp.put("exam_data", new ParamValue(jo.toString(), true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rp;
    }

}
