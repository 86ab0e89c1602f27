/*
 * Pulls the message field out of a JSON response and exposes it as the success message, with error
 * code 0 or 2002.
 */
package com.sybelio.teacher.api;

import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class MessageResponse extends ApiResponse {
    
    private String message;
    
    /**
     * Empty input returns null. JSON without a message field still succeeds, storing an empty
     * string from optString.
     */
    public static MessageResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        
        MessageResponse messageResponse = new MessageResponse();
        
        try {
            // Only a body that is not a valid JSON object makes this throw, which gives 2002.
            JSONObject jsonObject = new JSONObject(rawData);
            messageResponse.setSuccessMessage(jsonObject.optString("message"));
            
            messageResponse.setErrorCode(0);
            
        } catch (Exception e) {
            e.printStackTrace();
            
            messageResponse.setErrorCode(2002);
        }
        
        return messageResponse;
    }

    public String getSuccessMessage() {
        return message;
    }

    public void setSuccessMessage(String message) {
        this.message = message;
    }
}
