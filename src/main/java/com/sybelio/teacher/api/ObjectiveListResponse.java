/*
 * Parses the objective list returned by the server together with the domain, homework URL and
 * preview URL sent beside it. Each element of objective_list is converted with Gson, and the
 * element's typeList text is also stored on the bean. Success and failure are reported through the
 * inherited error code.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ObjectiveListResponse extends ApiResponse {
    /**
     * Initial values keep the getters from returning null when a parse fails before a field is
     * set.
     */
    private List<TeacherHomeworObjectListBean> objectiveList = new ArrayList<TeacherHomeworObjectListBean>();

    private String domain = "";
    private String homeworkUrl = "";
    private String previewUrl = "";

    public static ObjectiveListResponse parseRawData(String rawData) {
        ObjectiveListResponse response = null;
        // Null or empty input returns null rather than a response.
        if (!StringUtils.isNotEmpty(rawData)) {
            return response;
        }
        response = new ObjectiveListResponse();
        try {
            JSONObject jsonObject = new JSONObject(rawData);

            // 拿到域名
            response.setDomain(jsonObject.optString("domain"));
            // optString gives an empty string for a missing key, so absent URLs end up as ""
            // rather than null.
            response.setHomeworkUrl(jsonObject.optString("homework_url"));
            response.setPreviewUrl(jsonObject.optString("preview_url"));

            List<TeacherHomeworObjectListBean> objectList = new ArrayList<TeacherHomeworObjectListBean>();
            // A missing objective_list is not an error: an empty list is set and the error code is
            // still 0.
            JSONArray jsonArray = jsonObject.optJSONArray("objective_list");
            // 解析
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // typeList 的原始 json 串单独保存
                    TeacherHomeworObjectListBean bean = JsonUtils.getGson().fromJson(jsonArray.optString(i), TeacherHomeworObjectListBean.class);
                    // optJSONObject returns null when an element is not a JSON object; the
                    // exception that follows sends the whole parse to the catch block, which sets
                    // error code 2002 and leaves the list at its previous value.
                    bean.mTypeListStr = jsonArray.optJSONObject(i).optString("typeList");
                    objectList.add(bean);
                }
            }

            response.setObjectiveList(objectList);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }

        return response;
    }


    public void setObjectiveList(List<TeacherHomeworObjectListBean> objectiveList) {
        this.objectiveList = objectiveList;
    }


    public List<TeacherHomeworObjectListBean> getObjectiveList() {
        return objectiveList;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }
}
