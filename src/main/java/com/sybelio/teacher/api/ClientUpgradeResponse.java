/*
 * Parses the raw body of an upgrade request into a TeacherClientUpgradeImageData wrapped in a
 * ClientUpgradeResponse. Input rejected by StringUtils.isValid gives null instead of a response;
 * parse failures give a response with code 2002 and no data.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherClientUpgradeImageData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class ClientUpgradeResponse extends ApiResponse{
    
    private TeacherClientUpgradeImageData upgradeImageData;
    
    public static ClientUpgradeResponse parseRawData(String rawData){

        ClientUpgradeResponse response = null;
        if(!StringUtils.isValid(rawData)){
            return response;
        }
        response = new ClientUpgradeResponse();
       
        try {
            // The JSONObject round trip rejects anything that is not a JSON object before Gson
            // maps the fields.
            JSONObject jsonObject = new JSONObject(rawData);
            TeacherClientUpgradeImageData item = JsonUtils.getGson().fromJson(jsonObject.toString(), TeacherClientUpgradeImageData.class);
            response.setUpgradeImageData(item);
            // Code 0 is set only after the data is stored, so a 0 code means parsing finished.
            response.setErrorCode(0);
        }catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        
        return response;
    }
    
    
    public TeacherClientUpgradeImageData getUpgradeImageData() {
        return upgradeImageData;
    }

    public void setUpgradeImageData(TeacherClientUpgradeImageData upgradeImageData) {
        this.upgradeImageData = upgradeImageData;
    }

    
    
   
}
