/*
 * Deserialises the raw string into a goal summary bean in one Gson call and records success as 0
 * or failure as 2002 in the error code.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.PrimaryTeacherGoalSummaryInfo;
import com.sybelio.utils.JsonUtils;

/**
 * 作用：获取目标总结
 */
public class GoalSummaryResponse extends ApiResponse {

    private PrimaryTeacherGoalSummaryInfo goalSummary;

    public PrimaryTeacherGoalSummaryInfo getGoalSummary() {
        return goalSummary;
    }

    public void setGoalSummary(PrimaryTeacherGoalSummaryInfo goalSummary) {
        this.goalSummary = goalSummary;
    }

    public static GoalSummaryResponse parseRawData(String rawData) {
        // The response is created before any parsing, so this method never returns null, unlike
        // the parsers here that check the input first.
        GoalSummaryResponse resp = new GoalSummaryResponse();
        try {
            Gson gson = JsonUtils.getGson();
            resp.setGoalSummary(gson.fromJson(rawData, PrimaryTeacherGoalSummaryInfo.class));
            resp.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            resp.setErrorCode(2002);
        }
        return resp;
    }
}
