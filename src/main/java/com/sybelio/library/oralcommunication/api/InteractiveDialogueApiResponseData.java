/*
 * Holds the interactive dialogue payload of an API response. parseRawData maps the whole raw JSON
 * string onto InteractiveDialogueInfo with the shared Gson instance.
 */
package com.sybelio.library.oralcommunication.api;

import com.sybelio.library.oralcommunication.bean.InteractiveDialogueInfo;
import com.sybelio.utils.JsonUtils;

public class InteractiveDialogueApiResponseData extends YQZYApiResponseData {

    private InteractiveDialogueInfo mInteractiveDialogueInfo;
    
    public static InteractiveDialogueApiResponseData parseRawData(String rawData) {
        InteractiveDialogueApiResponseData responseData = new InteractiveDialogueApiResponseData();
        try{
            InteractiveDialogueInfo interactiveDialogueInfo = JsonUtils.getGson().fromJson(rawData, InteractiveDialogueInfo.class);
            responseData.setInteractiveDialogue(interactiveDialogueInfo);
            // Error code 0 marks a successful parse; any exception is logged instead, leaves the
            // info unset and records 2002.
            responseData.setErrorCode(0);
        }catch (Exception e){
            e.printStackTrace();
            responseData.setErrorCode(2002);
        }
        return responseData;
    }

    /**
     * Null when parsing threw, because the setter is never reached.
     */
    public InteractiveDialogueInfo getInteractiveInfo() {
        return mInteractiveDialogueInfo;
    }

    public void setInteractiveDialogue(InteractiveDialogueInfo interactiveDialogueInfo) {
        this.mInteractiveDialogueInfo = interactiveDialogueInfo;
    }
    
}
