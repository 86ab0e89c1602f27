/*
 * Maps a raw response body straight into a TeacherExpandingHomeworkInfo with Gson and wraps it in
 * an ExpandingHomeworkResponse. Null is returned when StringUtils.isValid rejects the text.
 * Otherwise the code is 0 after mapping, or 2002 if Gson throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherExpandingHomeworkInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ExpandingHomeworkResponse extends ApiResponse {

    private TeacherExpandingHomeworkInfo expandingHomeworkInfo;

    public static ExpandingHomeworkResponse parseRawData(String rawData) {
        ExpandingHomeworkResponse response = null;
        if (!StringUtils.isValid(rawData)) {
            return response;
        }
        response = new ExpandingHomeworkResponse();
        try {
            // Unlike the JSONObject-based parsers, Gson reads the raw text directly, so malformed
            // JSON surfaces as a Gson exception that is caught below.
            TeacherExpandingHomeworkInfo homeworkInfo = JsonUtils.getGson().fromJson(
                    rawData, TeacherExpandingHomeworkInfo.class);
            response.setExpandingHomeworkInfo(homeworkInfo);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }

    public TeacherExpandingHomeworkInfo getExpandingHomeworkInfo() {
        return expandingHomeworkInfo;
    }

    public void setExpandingHomeworkInfo(
            TeacherExpandingHomeworkInfo expandingHomeworkInfo) {
        this.expandingHomeworkInfo = expandingHomeworkInfo;
    }
}
