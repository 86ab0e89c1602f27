/*
 * Maps the whole JSON reply onto a vacation book plan bean with Gson. It returns null for input
 * that fails the emptiness check, and otherwise a response coded 0 on success or 2002 on failure.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryTeacherVacationBookPlanInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class VacationBookPlanResponse extends ApiResponse {
    private PrimaryTeacherVacationBookPlanInfo bookPlan;

    public static VacationBookPlanResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            // Callers must test for null, since no response object is built for this input.
            return null;
        }
        VacationBookPlanResponse response = new VacationBookPlanResponse();
        try {
            PrimaryTeacherVacationBookPlanInfo bookPlan = JsonUtils.getGson().fromJson(rawData, PrimaryTeacherVacationBookPlanInfo.class);
            response.setBookPlan(bookPlan);
            response.setErrorCode(0);
        } catch (Exception e) {
            // The exception is swallowed without logging; bookPlan stays null and the error code
            // 2002 is the only trace.
            response.setErrorCode(2002);
        }
        return response;
    }

    public PrimaryTeacherVacationBookPlanInfo getBookPlan() {
        return bookPlan;
    }

    public void setBookPlan(PrimaryTeacherVacationBookPlanInfo bookPlan) {
        this.bookPlan = bookPlan;
    }
}
