/*
 * Parses the body returned after creating classes into two lists: newClazzs elements mapped to
 * CTNewClazz and adjustClazzs elements mapped to strings. parseRawData reads both arrays with
 * org.json, maps each element through Gson, and stores both lists together with code 0. The
 * getters then expose them.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.CTNewClazz;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JuniorTeacherSchoolCreateClazzesResponse extends ApiResponse {
    /**
     * The logger is static, so every parse writes through the same instance.
     */
    private static Logger log = new Logger("TeacherJuniorHomeworkIndexApiResponseData");

    /**
     * Both lists start empty, so the getters return empty lists when parsing fails.
     */
    private List<String> adjustClazzs = new ArrayList<>();
    private List<CTNewClazz> newClazzs = new ArrayList<>();

    /**
     * Returns null on empty input. Each array element is parsed with Gson on its own; any failure
     * sets error code 2002.
     */
    public static JuniorTeacherSchoolCreateClazzesResponse parseRawData(String rawData) {
        log.e(rawData);
        JuniorTeacherSchoolCreateClazzesResponse responseData = null;

        if (!StringUtils.isNotEmpty(rawData)) {
            return responseData;
        } else {
            responseData = new JuniorTeacherSchoolCreateClazzesResponse();
            try {
                JSONObject jObject = new JSONObject(rawData);
                // optJSONArray gives null when the key is missing or does not hold an array, and
                // the check below treats that case like an empty array.
                JSONArray jsonArray = jObject.optJSONArray("newClazzs");
                List<CTNewClazz> newClazzList = new ArrayList<>();
                // A missing or empty array leaves the list empty rather than null.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is turned back into JSON text and mapped on its own, so one
                        // element that does not fit CTNewClazz throws and ends the whole parse.
                        newClazzList.add(JsonUtils.getGson().fromJson(
                                jsonArray.optString(i),
                                CTNewClazz.class));
                    }
                }

                JSONArray adjustArray = jObject.optJSONArray("adjustClazzs");
                List<String> adjustClazzList = new ArrayList<>();
                if (adjustArray != null && adjustArray.length() > 0) {
                    for (int i = 0; i < adjustArray.length(); i++) {
                        // optString gives each element's text, which Gson then reads back as a
                        // String.
                        adjustClazzList.add(JsonUtils.getGson().fromJson(
                                adjustArray.optString(i), String.class));
                    }
                }

                // Both setters run only after both arrays have been parsed, so a failure in either
                // keeps both lists at their empty defaults.
                responseData.setNewClazzs(newClazzList);
                responseData.setAdjustClazzs(adjustClazzList);
                responseData.setErrorCode(0);
            } catch (Exception e) {
                // The trace goes to standard error, and because the input was non-empty the
                // response is still returned, never null.
                e.printStackTrace();
                responseData
                        .setErrorCode(2002);
            }
        }
        return responseData;
    }

    public List<String> getAdjustClazzs() {
        return adjustClazzs;
    }

    public void setAdjustClazzs(List<String> adjustClazzs) {
        this.adjustClazzs = adjustClazzs;
    }

    public List<CTNewClazz> getNewClazzs() {
        return newClazzs;
    }

    public void setNewClazzs(List<CTNewClazz> newClazzs) {
        this.newClazzs = newClazzs;
    }
}
