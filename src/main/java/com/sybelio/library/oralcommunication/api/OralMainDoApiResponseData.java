/*
 * Response holder whose parseRawData maps the full raw JSON onto OralMainDoInfo with the shared
 * Gson instance.
 */
package com.sybelio.library.oralcommunication.api;

import com.sybelio.library.oralcommunication.bean.OralMainDoInfo;
import com.sybelio.utils.JsonUtils;

public class OralMainDoApiResponseData extends YQZYApiResponseData {
    
    private OralMainDoInfo mMainDoInfo;
    
    public static OralMainDoApiResponseData parseRawData(String rawData) {
        OralMainDoApiResponseData reponseData = new OralMainDoApiResponseData();
        try{
            OralMainDoInfo mainDoInfo = JsonUtils.getGson().fromJson(rawData, OralMainDoInfo.class);
            reponseData.setMainDoInfo(mainDoInfo);
            // Success sets error code 0; any parse exception is logged, leaves the info unset and
            // records 2002.
            reponseData.setErrorCode(0);
        }catch (Exception e){
            e.printStackTrace();
            reponseData.setErrorCode(2002);
        }
        return reponseData;
    }

    /**
     * Null when parsing threw, because the setter is never reached.
     */
    public OralMainDoInfo getMainDoInfo() {
        return mMainDoInfo;
    }

    public void setMainDoInfo(OralMainDoInfo mainDoInfo) {
        this.mMainDoInfo = mainDoInfo;
    }

}
