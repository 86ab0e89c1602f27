/*
 * Parses the server's JSON for objective homework content into a response holding a preview URL
 * and a list of content beans. parseRawData reads preview_url directly, then converts each element
 * of the content array with Gson, and reports the outcome through the error code inherited from
 * ApiResponse.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveContent;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ObjectiveContentResponse extends ApiResponse {

    private ArrayList<PrimaryTeacherHomeworkObjectiveContent> contentList;
    private String previewUrl;

    public static ObjectiveContentResponse parseRawData(String rawData) {
        ObjectiveContentResponse response = null;
        // Null or empty input yields null instead of a response object, so callers must check for
        // null before reading the error code.
        if (!StringUtils.isNotEmpty(rawData)) {
            return response;
        }

        response = new ObjectiveContentResponse();
        if (!StringUtils.isEmpty(rawData)) {
            try {
                Gson gson = JsonUtils.getGson();
                JSONObject jsonObject = new JSONObject(rawData);
                response.setPreviewUrl(jsonObject.optString("preview_url"));
                JSONArray jsonArr = jsonObject.optJSONArray("content");
                // Only a non-empty content array sets the list and error code 0; when the array is
                // missing or empty, contentList stays null and no error code is set here.
                if (jsonArr != null && jsonArr.length() > 0) {
                    ArrayList<PrimaryTeacherHomeworkObjectiveContent> beanList =
                            new ArrayList<PrimaryTeacherHomeworkObjectiveContent>();
                    int length = jsonArr.length();
                    for (int i = 0; i < length; i++) {
                        beanList.add(gson.fromJson(jsonArr.get(i).toString(),
                                PrimaryTeacherHomeworkObjectiveContent.class));
                    }
                    response.setContentList(beanList);
                    response.setErrorCode(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Malformed JSON, or an element Gson cannot map, sets error code 2002; a preview
                // URL read before the failure stays on the response.
                response.setErrorCode(2002);
            }
        }
        return response;
    }

    public ArrayList<PrimaryTeacherHomeworkObjectiveContent> getContentList() {
        return contentList;
    }

    public void setContentList(ArrayList<PrimaryTeacherHomeworkObjectiveContent> list) {
        this.contentList = list;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }


}
