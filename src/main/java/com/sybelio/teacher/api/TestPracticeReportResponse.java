/*
 * Maps the whole JSON reply onto a test practice report bean with Gson. It returns null for input
 * that fails the emptiness check, and otherwise a response coded 0 on success or 2002 if parsing
 * throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryTeacherTestPracticeReportInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class TestPracticeReportResponse extends ApiResponse {
    private PrimaryTeacherTestPracticeReportInfo reportInfo;

    public static TestPracticeReportResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            // A null return marks input that fails the emptiness check; this is separate from the
            // 2002 parse-failure code.
            return null;
        }
        TestPracticeReportResponse response = new TestPracticeReportResponse();
        try {
            // The entire rawData text is mapped onto the bean in one step.
            PrimaryTeacherTestPracticeReportInfo reportInfo = JsonUtils.getGson().fromJson(rawData, PrimaryTeacherTestPracticeReportInfo.class);
            response.setReportInfo(reportInfo);
            response.setErrorCode(0);
        } catch (Exception e) {
            // reportInfo stays null after a failure, so callers should check the error code before
            // reading it.
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }

    public PrimaryTeacherTestPracticeReportInfo getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(PrimaryTeacherTestPracticeReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }
}
