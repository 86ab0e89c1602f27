/*
 * Reads one string field, result, out of a JSON object reply. Empty text returns null. Any other
 * text returns an object with error code 0, or with 2002 when the text is not a JSON object.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class SmartClazzResultResponse extends ApiResponse {
    private static Logger log = new Logger("TeacherSmartClazzDetailApiResponse");

    private String result;

    public static SmartClazzResultResponse parseRawData(String responseFromServer) {
        log.e(responseFromServer);
        if (!StringUtils.isNotEmpty(responseFromServer)) {
            return null;
        }

        SmartClazzResultResponse response = new SmartClazzResultResponse();
        try {
            JSONObject object = new JSONObject(responseFromServer);
            // optString returns "" when the key is absent and converts other values to text. So
            // {"result":"done"} gives "done", while {} gives "".
            String result = object.optString("result");
            response.setResult(result);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
