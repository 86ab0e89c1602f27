/*
 * Parses a JSON reply into a list of similar-homework entries read from its clazz_list array.
 * parseRawData returns null when the input fails the emptiness check. Otherwise it returns a
 * response whose error code is 0 once parsing completes, or 2002 if any step throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryTeacherSimilarHomeworkInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimilarHomeworkListResponse extends ApiResponse {

    private ArrayList<PrimaryTeacherSimilarHomeworkInfo> clazzList = new ArrayList<PrimaryTeacherSimilarHomeworkInfo>();

    public static SimilarHomeworkListResponse parseRawData(String rawData) {
        // Callers must check for null before reading the error code, because no response object is
        // created in this case.
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        SimilarHomeworkListResponse response = new SimilarHomeworkListResponse();
        try {
            JSONObject jsonObj = new JSONObject(rawData);

            // If clazz_list is missing or is not an array, optJSONArray gives null and the result
            // is an empty list with error code 0.
            JSONArray clazz_list = jsonObj.optJSONArray("clazz_list");

            ArrayList<PrimaryTeacherSimilarHomeworkInfo> clazzList = new ArrayList<PrimaryTeacherSimilarHomeworkInfo>();
            if (clazz_list != null) {
                for (int i = 0; i < clazz_list.length(); i++) {
                    // Each array element is turned back into JSON text so that Gson can map it
                    // onto the bean. Elements are kept in array order, so index 0 is the first
                    // class.
                    String jsonItem = clazz_list.optString(i);
                    PrimaryTeacherSimilarHomeworkInfo clazzItem = JsonUtils.getGson().fromJson(jsonItem, PrimaryTeacherSimilarHomeworkInfo.class);
                    clazzList.add(clazzItem);
                }
            }
            // The list is installed only after every element has parsed. A failure part way
            // through therefore leaves the initial empty list, not a partial one.
            response.setClazzList(clazzList);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }

    public void setClazzList(ArrayList<PrimaryTeacherSimilarHomeworkInfo> clazzList) {
        this.clazzList = clazzList;
    }

    public ArrayList<PrimaryTeacherSimilarHomeworkInfo> getClazzList() {
        return clazzList;
    }
}
