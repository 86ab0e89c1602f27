/*
 * Parses unit progress data: each element of the results array becomes a progress bean via Gson,
 * and a knowledge-detail URL is built by joining the domain and knowledge_detail_url strings. The
 * outcome is reported through the inherited error code.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherHomeworkUnitProgressBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitProgressResponse extends ApiResponse {

    private List<TeacherHomeworkUnitProgressBean> unitProgressList = new ArrayList<TeacherHomeworkUnitProgressBean>();
    private String knowledgeDetailUrl = "";

    public static UnitProgressResponse parseRawData(String rawData) {
        UnitProgressResponse response = null;
        // Null or empty input returns null rather than a response.
        if (!StringUtils.isNotEmpty(rawData)) {
            return response;
        }
        response = new UnitProgressResponse();
        try {
            JSONObject jsonOrject = new JSONObject(rawData);
            // A missing results array is not an error; the list ends up empty and the error code
            // is 0.
            JSONArray jsonArray = jsonOrject.optJSONArray("results");
            List<TeacherHomeworkUnitProgressBean> typeGroupList = new ArrayList<TeacherHomeworkUnitProgressBean>();
            // 解析
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    TeacherHomeworkUnitProgressBean bean = JsonUtils.getGson().fromJson(jsonArray.optString(i), TeacherHomeworkUnitProgressBean.class);
                    typeGroupList.add(bean);
                }
            }
            // The two strings are joined with no separator, so domain "X" and path "/y" give
            // "X/y", and a missing key contributes an empty string.
            response.setKnowledgeDetailUrl(jsonOrject.optString("domain") + jsonOrject.optString("knowledge_detail_url"));
            response.setUnitProgressList(typeGroupList);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            // On invalid JSON or a failed element conversion, error code 2002 is set, and the list
            // and the URL keep their initial values, since both are set only after the loop.
            response.setErrorCode(2002);
        }
        return response;
    }



    public void setKnowledgeDetailUrl(String knowledgeDetailUrl) {
        this.knowledgeDetailUrl = knowledgeDetailUrl;
    }

    public String getKnowledgeDetailUrl() {
        return knowledgeDetailUrl;
    }

    public void setUnitProgressList(List<TeacherHomeworkUnitProgressBean> unitProgressList) {
        this.unitProgressList = unitProgressList;
    }

    public List<TeacherHomeworkUnitProgressBean> getUnitProgressList() {
        return unitProgressList;
    }
}
