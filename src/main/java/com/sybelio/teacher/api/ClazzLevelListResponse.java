/*
 * Parses a JSON response into a list of class levels plus a term number. parseRawData reads the
 * clazz_list array element by element with Gson, then the integer term, and marks the result with
 * error code 0, or 2002 if any step throws. The list field starts empty, so getClazzLevels returns
 * null only if setClazzLevels was given null.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryClazzLevel;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClazzLevelListResponse extends ApiResponse {
    
    private List<PrimaryClazzLevel> clazzLevels = new ArrayList<PrimaryClazzLevel>();
    private int term;
    
    /**
     * Returns null only for empty input.
     */
    public static ClazzLevelListResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        
        ClazzLevelListResponse clazzLevelResponse = new ClazzLevelListResponse();
        
        try {
            JSONObject json = new JSONObject(rawData);
            JSONArray jsonArr = json.optJSONArray("clazz_list");
            List<PrimaryClazzLevel> clazzLevels = new ArrayList<PrimaryClazzLevel>();
            if (jsonArr != null) {
                for (int index = 0; index < jsonArr.length(); index++) {
                    // optString re-serialises each array element to JSON text for Gson.
                    String objRawData = jsonArr.optString(index);
                    PrimaryClazzLevel detail = JsonUtils.getGson().fromJson(objRawData, PrimaryClazzLevel.class);
                    clazzLevels.add(detail);
                }
            }
            clazzLevelResponse.setClazzLevels(clazzLevels);
            
            // A missing or non-numeric term becomes 0 through optInt.
            clazzLevelResponse.setTerm(json.optInt("term"));
            
            clazzLevelResponse.setErrorCode(0);
        } catch (Exception e) {
            clazzLevelResponse.setErrorCode(2002);
        }
        return clazzLevelResponse;
    }
    
    public void setTerm(int term) {
        this.term = term;
    }
    
    public int getTerm() {
        return term;
    }

    public List<PrimaryClazzLevel> getClazzLevels() {
        return clazzLevels;
    }

    public void setClazzLevels(List<PrimaryClazzLevel> clazzLevels) {
        this.clazzLevels = clazzLevels;
    }

}
