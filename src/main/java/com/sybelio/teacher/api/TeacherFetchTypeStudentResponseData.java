/*
 * Reads a raw body as one StudentDetailResponse, stored in data and returned by getStudentDetail,
 * with the parse result kept in the inherited error code.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.StudentDetailResponse;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class TeacherFetchTypeStudentResponseData extends ApiResponse {

    private static Logger log = new Logger("TeacherFetchTypeStudentResponseData");

    private StudentDetailResponse data;

    public static TeacherFetchTypeStudentResponseData parseRawData(String rawData) {
        // The body is handed to log.e before the empty check.
        log.e(rawData);
        TeacherFetchTypeStudentResponseData responseData = null;

        // An empty body yields null, and a non-empty body always yields an object: code 0 after a
        // clean parse, or 2002 with a printed stack trace and null data after any exception.
        if (!StringUtils.isNotEmpty(rawData)) {
            return responseData;
        } else {
            responseData = new TeacherFetchTypeStudentResponseData();
            try {
                responseData.setData(JsonUtils.getGson().fromJson(rawData,
                        StudentDetailResponse.class));
                responseData.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                responseData
                        .setErrorCode(2002);
            }

        }
        return responseData;
    }

    public StudentDetailResponse getStudentDetail() {
        return data;
    }

    public void setData(StudentDetailResponse data) {
        this.data = data;
    }

}
