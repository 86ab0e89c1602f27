/*
 * Turns the raw body of the middle school term review class list into a response object.
 * parseRawData reads the clazz_list array with org.json and maps each element to a
 * MiddleClazzLevel through the shared Gson. It records error code 0 on success or 2002 on any
 * exception. A null return means there was no body, so callers must check for null before reading
 * the code or the list.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.MiddleClazzLevel;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiddleTermViewClazzListResponse extends ApiResponse {

    /**
     * On the 2002 path this initial empty list is never replaced, so getClazzList still returns an
     * empty list rather than null.
     */
    private List<MiddleClazzLevel> clazzList = new ArrayList<MiddleClazzLevel>();

    /**
     * A null or empty body returns null. A missing clazz_list gives an empty list with error code
     * 0.
     */
    public static MiddleTermViewClazzListResponse parseRawData(String rawData) {

        MiddleTermViewClazzListResponse result = null;
        if (StringUtils.isNotEmpty(rawData)) {
            result = new MiddleTermViewClazzListResponse();

            try {
                JSONObject jsonParser = new JSONObject(rawData);
                // optJSONArray gives null instead of throwing when clazz_list is absent or not an
                // array, which is the empty-list case.
                JSONArray levelArray = jsonParser.optJSONArray("clazz_list");
                List<MiddleClazzLevel> clazzList = new ArrayList<MiddleClazzLevel>();
                if (levelArray != null) {
                    for (int i = 0; i < levelArray.length(); i++) {
                        // Each element is turned back into text and mapped with Gson separately.
                        String clazzString = levelArray.optString(i);
                        clazzList.add(JsonUtils.getGson().fromJson(clazzString, MiddleClazzLevel.class));
                    }
                }
                // Set only after the loop, so one bad element leaves the list empty and the error
                // code at 2002.
                result.setClazzList(clazzList);
                result.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                // Malformed top-level JSON also lands here; the object is still returned, so the
                // result is null only for an empty body.
                result.setErrorCode(2002);
            }
        }
        return result;
    }

    public void setClazzList(List<MiddleClazzLevel> clazzList) {
        this.clazzList = clazzList;
    }

    public List<MiddleClazzLevel> getClazzList() {
        return clazzList;
    }

}
