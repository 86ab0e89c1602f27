/*
 * Maps the whole JSON reply onto a class-level test practice report bean with Gson. It returns
 * null for input that fails the emptiness check. Otherwise it returns a response with error code 0
 * on success or 2002 when parsing throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryTeacherTestPracticeReportClazzInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class TestPracticeReportClazzResponse extends ApiResponse {
    private PrimaryTeacherTestPracticeReportClazzInfo clazzInfo;

    public static TestPracticeReportClazzResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            // Callers must handle this null separately, because no error code exists in this case.
            return null;
        }
        TestPracticeReportClazzResponse response = new TestPracticeReportClazzResponse();
        try {
            // The full rawData is the bean's JSON; no wrapper key is read.
            PrimaryTeacherTestPracticeReportClazzInfo clazzInfo = JsonUtils.getGson().fromJson(rawData, PrimaryTeacherTestPracticeReportClazzInfo.class);
            response.setClazzInfo(clazzInfo);
            response.setErrorCode(0);
        } catch (Exception e) {
            // clazzInfo stays null on failure, so getClazzInfo() is meaningful only when the error
            // code is 0.
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }

    public PrimaryTeacherTestPracticeReportClazzInfo getClazzInfo() {
        return clazzInfo;
    }

    public void setClazzInfo(PrimaryTeacherTestPracticeReportClazzInfo clazzInfo) {
        this.clazzInfo = clazzInfo;
    }
}
