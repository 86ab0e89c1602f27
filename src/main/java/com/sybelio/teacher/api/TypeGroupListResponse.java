/*
 * Parses a list of homework type groups from the server together with the domain, homework URL and
 * preview URL sent beside it. parseRawData reads the three strings first, then converts each
 * element of type_group_list with Gson, and records success or failure in the inherited error
 * code.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherHomeworkDoListBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TypeGroupListResponse extends ApiResponse {
    /**
     * Initial values keep the getters from returning null when parsing fails before a field is
     * set.
     */
    private List<TeacherHomeworkDoListBean> typeGroupList = new ArrayList<TeacherHomeworkDoListBean>();

    private String domain = "";
    private String homeworkUrl = "";
    private String previewUrl = "";
    public static TypeGroupListResponse parseRawData(String rawData) {
        TypeGroupListResponse response = null;
        // Null or empty input returns null rather than a response.
        if (!StringUtils.isNotEmpty(rawData)) {
            return response;
        }
        response = new TypeGroupListResponse();
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            
            // 拿到域名
            response.setDomain(jsonObject.optString("domain"));
            // optString gives an empty string for a missing key, so absent URLs end up as ""
            // rather than null.
            response.setHomeworkUrl(jsonObject.optString("homework_url"));
            response.setPreviewUrl(jsonObject.optString("preview_url"));
            
            List<TeacherHomeworkDoListBean> groupList = new ArrayList<TeacherHomeworkDoListBean>();
            // A missing type_group_list still counts as success: an empty list is set and the
            // error code is 0.
            JSONArray jsonArray = jsonObject.optJSONArray("type_group_list");
            // 解析
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    TeacherHomeworkDoListBean bean = JsonUtils.getGson().fromJson(jsonArray.optString(i),
                            TeacherHomeworkDoListBean.class);
                    groupList.add(bean);
                }
            }
            response.setTypeGroupList(groupList);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            // Invalid JSON or an element Gson cannot convert sets error code 2002; any of the
            // three strings read before the failure remain on the response, and the list keeps its
            // previous value.
            response.setErrorCode(2002);
        }

        return response;
    }

    public void setTypeGroupList(List<TeacherHomeworkDoListBean> typeGroupList) {
        this.typeGroupList = typeGroupList;
    }

    public List<TeacherHomeworkDoListBean> getTypeGroupList() {
        return typeGroupList;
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
