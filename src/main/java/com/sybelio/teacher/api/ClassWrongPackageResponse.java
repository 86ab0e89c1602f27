/*
 * Parses a class wrong-question package from raw JSON text with Gson.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.homework.termfinal.bean.MiddleClassWrongPackage;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class ClassWrongPackageResponse extends ApiResponse {

    private MiddleClassWrongPackage wrongPackage;

    public static ClassWrongPackageResponse parseRawData(String rawData) {
        ClassWrongPackageResponse result = null;
        // Empty text returns null rather than a response object.
        if (StringUtils.isNotEmpty(rawData)) {
            result = new ClassWrongPackageResponse();
            try {
                // The JSONObject constructor throws on text that is not a JSON object, which sends
                // it to the 2002 branch before Gson runs.
                JSONObject jsonParser = new JSONObject(rawData);
                result.setWrongPackage(JsonUtils.getGson().fromJson(rawData, MiddleClassWrongPackage.class));
                result.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                // The response is still returned, carrying 2002 and whatever package was set
                // before the failure.
                result.setErrorCode(2002);
            }
        }
        return result;
    }

    public void setWrongPackage(MiddleClassWrongPackage wrongPackage) {
        this.wrongPackage = wrongPackage;
    }

    public MiddleClassWrongPackage getWrongPackage() {
        return wrongPackage;
    }

}
