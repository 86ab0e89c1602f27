/*
 * Parses a raw body into a TeacherSimpleResult and exposes it either whole or as its result
 * string. Null is returned for input StringUtils.isValid rejects. Otherwise the code is 0 after
 * mapping, or 2002 when parsing throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherSimpleResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class SimpleResultResponse extends ApiResponse {

    private TeacherSimpleResult simpleResult;

    public static SimpleResultResponse parseRawData(String rawData) {
        SimpleResultResponse response = null;
        if (!StringUtils.isValid(rawData)) {
            return response;
        }
        response = new SimpleResultResponse();
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            response.setSimpleResult(JsonUtils.getGson().fromJson(jsonObject.toString(),
                    TeacherSimpleResult.class));
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }

    /**
     * Delegates to the stored object, so it needs a non-null simpleResult, as left by a successful
     * parse.
     */
    public String getResult() {
        return simpleResult.getResult();
    }
    
    public void setSimpleResult(TeacherSimpleResult simpleResult){
        this.simpleResult = simpleResult;
    }
    
    public TeacherSimpleResult getSimpleResult(){
        return simpleResult;
    }

}
