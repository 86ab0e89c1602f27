/*
 * Maps a raw JSON reply onto a HomeworkIntegral through the shared Gson instance and wraps it with
 * a status code.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.HomeworkIntegral;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class HomeworkIntegralResponse extends ApiResponse {

    private HomeworkIntegral integral;

    /**
     * Returns null for an empty reply; otherwise it returns a response whose code is 0 after Gson
     * succeeds or 2002 when Gson throws, in which case integral stays null.
     */
    public static HomeworkIntegralResponse parseRawData(String mRawData) {
        HomeworkIntegralResponse responseData = null;
        if (StringUtils.isNotEmpty(mRawData)) {
            responseData = new HomeworkIntegralResponse();
            try {
                responseData.setIntegral(JsonUtils.getGson().fromJson(mRawData, HomeworkIntegral.class));
                responseData.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                responseData.setErrorCode(2002);
            }
        }

        return responseData;
    }

    public HomeworkIntegral getIntegral() {
        return integral;
    }

    public void setIntegral(HomeworkIntegral integral) {
        this.integral = integral;
    }

}
