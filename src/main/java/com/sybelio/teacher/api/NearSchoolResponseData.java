/*
 * Turns a raw response body into a NearSchoolInfo held by the response object, and records success
 * or parse failure in the inherited error code.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.NearSchoolInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class NearSchoolResponseData extends ApiResponse {
    private NearSchoolInfo nearSchool;

    /**
     * Empty input returns null rather than an object; otherwise the whole body is parsed with
     * Gson, setting code 0 on success, or 2002 when any exception is thrown, which leaves
     * nearSchool null.
     */
    public static NearSchoolResponseData parseRawData(String rawData) {
        NearSchoolResponseData nearSchoolResponseData = null;
        if (!StringUtils.isNotEmpty(rawData)) {
            return nearSchoolResponseData;
        } else {
            nearSchoolResponseData = new NearSchoolResponseData();
            try {
                NearSchoolInfo nearSchool = JsonUtils.getGson().fromJson(rawData,
                        NearSchoolInfo.class);
                nearSchoolResponseData.setNearSchool(nearSchool);
                nearSchoolResponseData.setErrorCode(0);
            } catch (Exception e) {
                nearSchoolResponseData.setErrorCode(2002);
            }
        }
        return nearSchoolResponseData;
    }

    public NearSchoolInfo getNearSchool() {
        return nearSchool;
    }

    public void setNearSchool(NearSchoolInfo nearSchool) {
        this.nearSchool = nearSchool;
    }
}
