/*
 * Maps the whole JSON reply onto a vacation assignment result bean with Gson. It returns null for
 * input that fails the emptiness check. Otherwise it returns a response with error code 0 on
 * success or 2002 on failure.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryTeacherVacationAssignResultInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class VacationAssignResultResponse extends ApiResponse {
    private PrimaryTeacherVacationAssignResultInfo assignResult;

    public static VacationAssignResultResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            // Callers must null-check the return before reading the error code.
            return null;
        }
        VacationAssignResultResponse response = new VacationAssignResultResponse();
        try {
            // The full rawData is mapped onto the bean directly.
            PrimaryTeacherVacationAssignResultInfo assignResult = JsonUtils.getGson().fromJson(rawData, PrimaryTeacherVacationAssignResultInfo.class);
            response.setAssignResult(assignResult);
            response.setErrorCode(0);
        } catch (Exception e) {
            // The exception is dropped without being printed: error code 2002 is the only record,
            // and assignResult stays null.
            response.setErrorCode(2002);
        }
        return response;
    }

    public PrimaryTeacherVacationAssignResultInfo getAssignResult() {
        return assignResult;
    }

    public void setAssignResult(PrimaryTeacherVacationAssignResultInfo assignResult) {
        this.assignResult = assignResult;
    }
}
