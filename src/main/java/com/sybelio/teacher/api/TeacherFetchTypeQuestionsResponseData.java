/*
 * Parses a raw body into a HomeworkCheckResponse, exposes it through getHomeworkCheck and marks
 * success or failure in the inherited error code.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class TeacherFetchTypeQuestionsResponseData extends ApiResponse {

    private static Logger log = new Logger("TeacherFetchTypeQuestionsResponseData");

    private HomeworkCheckResponse data;

    public static TeacherFetchTypeQuestionsResponseData parseRawData(String rawData) {
        // rawData is passed to log.e before the empty check, so even empty input reaches it.
        log.e(rawData);
        TeacherFetchTypeQuestionsResponseData responseData = null;

        if (!StringUtils.isNotEmpty(rawData)) {
            return responseData;
        } else {
            responseData = new TeacherFetchTypeQuestionsResponseData();
            // Any exception during parsing is printed and becomes code 2002, and the data field
            // then stays null; empty input returns null instead of an object.
            try {
                responseData.setData(JsonUtils.getGson().fromJson(rawData,
                        HomeworkCheckResponse.class));
                responseData.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                responseData
                        .setErrorCode(2002);
            }

        }
        return responseData;
    }

    public HomeworkCheckResponse getHomeworkCheck() {
        return data;
    }

    public void setData(HomeworkCheckResponse data) {
        this.data = data;
    }

}
