/*
 * Extracts the dubbing_detail object from a response body and maps it with Gson into a
 * PrimaryTeacherHomeworkDubbingItem. Input rejected by StringUtils.isValid gives null. Otherwise
 * the returned response carries code 0 with the item, or 2002 after a parse error.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class DubbingDetailResponse extends ApiResponse {
    private PrimaryTeacherHomeworkDubbingItem dubbingDetail;

    public static DubbingDetailResponse parseRawData(String jsonStr) {
        DubbingDetailResponse response = null;
        if (!StringUtils.isValid(jsonStr)) {
            return response;
        }
        response = new DubbingDetailResponse();
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                // optString returns the nested object's JSON text, or an empty string when the key
                // is absent; Gson maps an empty string to null, so the item can be null while the
                // code is 0.
                String dubbingDetailStr = object.optString("dubbing_detail");
                PrimaryTeacherHomeworkDubbingItem item = JsonUtils
                        .getGson()
                        .fromJson(dubbingDetailStr,
                                PrimaryTeacherHomeworkDubbingItem.class);
                response.setDubbingDetail(item);
                response.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                response.setErrorCode(2002);
            }
        }
        return response;
    }

    public PrimaryTeacherHomeworkDubbingItem getDubbingDetail() {
        return dubbingDetail;
    }

    public void setDubbingDetail(
            PrimaryTeacherHomeworkDubbingItem dubbingDetail) {
        this.dubbingDetail = dubbingDetail;
    }

}
