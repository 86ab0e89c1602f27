/*
 * Decodes a server reply about a class into ClassDetailData and wraps it with an error code.
 * parseRawData logs the raw text and returns null when it is empty. Any other text returns an
 * object, whose detail is null if decoding threw or if Gson produced nothing.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.personal.smartclass.classdetail.c.ClassDetailData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class SmartClazzDetailResponse extends ApiResponse {
    private static Logger log = new Logger("TeacherSmartClazzDetailApiResponse");

    private ClassDetailData detail;

    public static SmartClazzDetailResponse parseRawData(String responseFromServer) {
        log.e(responseFromServer);
        if (!StringUtils.isNotEmpty(responseFromServer)) {
            return null;
        } else {
            SmartClazzDetailResponse response = new SmartClazzDetailResponse();
            try {
                // Parsing into a JSONObject first means any reply that is not a single JSON object
                // throws here and ends with error code 2002. Gson then reads the object's
                // re-serialized text.
                JSONObject result = new JSONObject(responseFromServer);
                ClassDetailData detail = JsonUtils.getGson().fromJson(result.toString(), ClassDetailData.class);
                response.setDetail(detail);
                response.setErrorCode(0);
            } catch (Exception e) {
                // detail stays null here, because setDetail runs only after both parse steps
                // succeed.
                e.printStackTrace();
                response.setErrorCode(2002);
            }
            return response;
        }
    }

    public ClassDetailData getDetail() {
        return detail;
    }

    public void setDetail(ClassDetailData detail) {
        this.detail = detail;
    }
}
