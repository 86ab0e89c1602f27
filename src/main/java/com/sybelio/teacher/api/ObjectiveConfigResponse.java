/*
 * Reads the objective_config_list array from a response body and maps each element into a
 * TeacherObjectConfigPack with Gson. Null means StringUtils.isValid rejected the input. Otherwise
 * the code is 0 with the new list, or 2002 after a parse error.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherObjectConfigPack;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ObjectiveConfigResponse extends ApiResponse {

    /**
     * Starts as an empty list, so after a failed parse getObjectiveConfigs returns an empty list
     * rather than null.
     */
    private List<TeacherObjectConfigPack> objectiveConfigs = new ArrayList<TeacherObjectConfigPack>();
    
    public static ObjectiveConfigResponse parseRawData(String rawData) {
        ObjectiveConfigResponse response = null;
        if (!StringUtils.isValid(rawData)) {
            return response;
        }
        response = new ObjectiveConfigResponse();
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            JSONArray objectiveConfigArray = jsonObject.optJSONArray("objective_config_list");
            List<TeacherObjectConfigPack> configPacks = new ArrayList<TeacherObjectConfigPack>();
            // A missing or non-array key skips the loop and yields an empty list with code 0.
            if(null != objectiveConfigArray){
                for(int i = 0;i<objectiveConfigArray.length();i++){
                    // optString gives each element's JSON text, which Gson maps in array order.
                    TeacherObjectConfigPack item = JsonUtils.getGson().fromJson(objectiveConfigArray.optString(i), TeacherObjectConfigPack.class);
                    configPacks.add(item);
                }
            }
            response.setObjectiveConfigs(configPacks);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }

    public List<TeacherObjectConfigPack> getObjectiveConfigs() {
        return objectiveConfigs;
    }

    public void setObjectiveConfigs(List<TeacherObjectConfigPack> objectiveConfigs) {
        this.objectiveConfigs = objectiveConfigs;
    }

}
