/*
 * Serialises a vacation homework plan into one JSON string sent as the homework_data parameter.
 * The plan holds the start time, end time, planned days and a map from each class id to its book
 * id and subject. The three lists are parallel: index i of clazzIds pairs with index i of bookIds
 * and subjects.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VacationHomeworkDataParams implements ApiParameter {

    private long startTime;
    private long endTime;

    /**
     * clazzIds, bookIds and subjects are read by the same index, so bookIds and subjects need at
     * least as many entries as clazzIds.
     */
    private ArrayList<String> clazzIds;

    private ArrayList<String> bookIds;

    private ArrayList<String> subjects;

    private long plannedDays;

    public VacationHomeworkDataParams(long startTime, long endTime, long plannedDays, ArrayList<String> clazzIds, ArrayList<String> bookIds, ArrayList<String> subjects) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.clazzIds = clazzIds;
        this.bookIds = bookIds;
        this.subjects = subjects;
        this.plannedDays = plannedDays;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        try {
            JSONObject clazzBookMapObj = new JSONObject();
            // A null or empty clazzIds yields an empty clazzBookMap, {}, while the other fields
            // are still sent.
            if (clazzIds != null && clazzIds.size() > 0) {
                int size = clazzIds.size();
                // For clazzIds ["11","12"], bookIds ["b1","b2"] and subjects ["MATH","ENGLISH"],
                // the map becomes
                // {"11":{"bookId":"b1","subject":"MATH"},"12":{"bookId":"b2","subject":"ENGLISH"}}.
                // A repeated class id overwrites the earlier entry.
                for (int i = 0; i < size; i++) {
                    JSONObject clazzIdObj = new JSONObject();
                    clazzIdObj.put("bookId", bookIds.get(i));
                    clazzIdObj.put("subject", subjects.get(i));
                    clazzBookMapObj.put(clazzIds.get(i), clazzIdObj);
                }
            }
            // startTime, endTime and plannedDays go in as JSON numbers, exactly as given by the
            // caller.
            JSONObject resultObj = new JSONObject();
            resultObj.put("startTime", startTime);
            resultObj.put("endTime", endTime);
            resultObj.put("clazzBookMap", clazzBookMapObj);
            resultObj.put("plannedDays", plannedDays);
            // Both parameters are added only after the whole JSON object is built. A JSONException
            // therefore leaves params with neither key.
            params.put("homework_data", new RequestParams.ParamValue(resultObj.toString(), true));
            // is_no_need_sig carries the name of the homework_data key as its value.
            params.put("is_no_need_sig", new RequestParams.ParamValue("homework_data", true));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }
}
