/*
 * Turns a JSON response body into a list of group duration beans. The outer object is read with
 * org.json and each element with the Gson from JsonUtils.getGson(). A finished parse sets error
 * code 0, and an exception anywhere sets 2002 instead.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.MiddleTeacherHomeworkGroupDurationBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupDurationResponse extends ApiResponse {
    private List<MiddleTeacherHomeworkGroupDurationBean> groupList;

    public static GroupDurationResponse parseRawData(String s){
        // Input that StringUtils.isNotEmpty rejects yields null rather than a response object, so
        // callers must handle null.
        if(!StringUtils.isNotEmpty(s)){
            return null;
        }

        GroupDurationResponse out = new GroupDurationResponse();
        try {
            JSONObject obj = new JSONObject(s);
            JSONArray itemArrays = obj.optJSONArray("group_list");

            List<MiddleTeacherHomeworkGroupDurationBean> groupBeanList = new ArrayList<MiddleTeacherHomeworkGroupDurationBean>();
            // A missing or non-array group_list leaves the list empty, not null, and still counts
            // as success with code 0.
            if(itemArrays != null){
                for(int i = 0; i < itemArrays.length(); i++){
                    MiddleTeacherHomeworkGroupDurationBean groupDurationBean = JsonUtils.getGson().fromJson(itemArrays.optString(i), MiddleTeacherHomeworkGroupDurationBean.class);
                    groupBeanList.add(groupDurationBean);
                }
            }
            out.setGroupList(groupBeanList);
            out.setErrorCode(0);
        }catch (Exception e){
            e.printStackTrace();
            out.setErrorCode(2002);
        }
        return out;
    }

    public List<MiddleTeacherHomeworkGroupDurationBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<MiddleTeacherHomeworkGroupDurationBean> groupList) {
        this.groupList = groupList;
    }
}
