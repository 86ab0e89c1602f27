/*
 * Parses a nation wrong-question package from raw JSON text with Gson.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.homework.termfinal.bean.MiddleNationWrongPackage;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class NationWrongPackageResponse extends ApiResponse {

    private MiddleNationWrongPackage wrongPackage;

    public static NationWrongPackageResponse parseRawData(String rawData) {
        NationWrongPackageResponse result = null;
        // Empty text returns null rather than a response object.
        if (StringUtils.isNotEmpty(rawData)) {
            result = new NationWrongPackageResponse();
            try {
                // Constructing the JSONObject makes text that is not a JSON object fail here,
                // taking the 2002 branch.
                JSONObject jsonParser = new JSONObject(rawData);
                result.setWrongPackage(JsonUtils.getGson().fromJson(rawData, MiddleNationWrongPackage.class));
                result.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                // The response is still returned on failure, carrying 2002 instead of 0.
                result.setErrorCode(2002);
            }
        }
        return result;
    }

    public void setWrongPackage(MiddleNationWrongPackage wrongPackage) {
        this.wrongPackage = wrongPackage;
    }

    public MiddleNationWrongPackage getWrongPackage() {
        return wrongPackage;
    }

}
