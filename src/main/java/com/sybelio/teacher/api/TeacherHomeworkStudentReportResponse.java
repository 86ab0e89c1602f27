/*
 * Turns a raw reply describing one student's homework report into a
 * TeacherHomeworkStudentReportInfo via Gson, wrapped with a status code.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.TeacherHomeworkStudentReportInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class TeacherHomeworkStudentReportResponse extends ApiResponse {
    private static Logger logger = new Logger("TeacherGetStudentHomeworkDetailApiResponseData");
    private TeacherHomeworkStudentReportInfo report;

    public static TeacherHomeworkStudentReportResponse parseRawData(String mRawData) {

        // The raw reply is logged at error level before the emptiness check.
        logger.e(mRawData);

        TeacherHomeworkStudentReportResponse response = null;

        // Empty input returns null, so callers must check for null before reading the code.
        if (StringUtils.isNotEmpty(mRawData)) {
            response = new TeacherHomeworkStudentReportResponse();
            try {
                response.setReport(JsonUtils.getGson().fromJson(mRawData, TeacherHomeworkStudentReportInfo.class));
                response.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                // A Gson failure leaves report null and sets code 2002, and the stack trace is
                // printed.
                response.setErrorCode(2002);
            }
        }

        return response;
    }

    public TeacherHomeworkStudentReportInfo getReport() {
        return report;
    }

    public void setReport(TeacherHomeworkStudentReportInfo report) {
        this.report = report;
    }

}
