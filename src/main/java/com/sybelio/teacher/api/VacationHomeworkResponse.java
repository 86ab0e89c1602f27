/*
 * Maps the whole JSON reply onto a vacation homework bean with Gson. It returns null for input
 * that fails the emptiness check. Otherwise it returns a response with error code 0 on success, or
 * 2002 if parsing throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryTeacherVacationHomeworkInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class VacationHomeworkResponse extends ApiResponse {
    private PrimaryTeacherVacationHomeworkInfo vacationHomework;

    public static VacationHomeworkResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            // Callers must check for null first, because no error code is available for this
            // input.
            return null;
        }
        VacationHomeworkResponse response = new VacationHomeworkResponse();
        try {
            // The full rawData is mapped directly onto the bean, with no wrapper key unpacked.
            PrimaryTeacherVacationHomeworkInfo assignResult = JsonUtils.getGson().fromJson(rawData, PrimaryTeacherVacationHomeworkInfo.class);
            response.setVacationHomework(assignResult);
            response.setErrorCode(0);
        } catch (Exception e) {
            // The exception is dropped without being printed; vacationHomework stays null and code
            // 2002 is the only record.
            response.setErrorCode(2002);
        }
        return response;
    }

    public PrimaryTeacherVacationHomeworkInfo getVacationHomework() {
        return vacationHomework;
    }

    public void setVacationHomework(PrimaryTeacherVacationHomeworkInfo vacationHomework) {
        this.vacationHomework = vacationHomework;
    }
}
