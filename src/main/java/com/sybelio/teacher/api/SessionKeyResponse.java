/*
 * Extracts the session_key string from a JSON response body.
 */
package com.sybelio.teacher.api;

import org.json.JSONObject;

public class SessionKeyResponse extends ApiResponse {
    
    private String sessionKey;
    
    /**
     * Returns null for empty input. Otherwise the error code is 0, or 2002 when the body is not a
     * JSON object.
     */
    public static SessionKeyResponse parseRawData(String rawData) {
        if (!com.sybelio.utils.StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        
        SessionKeyResponse sessionKeyResponse = new SessionKeyResponse();
        
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            // A missing session_key is stored as an empty string with error code 0, so callers
            // must check the key itself.
            sessionKeyResponse.setSessionKey(jsonObject.optString("session_key"));
            
            sessionKeyResponse.setErrorCode(0);
            
        } catch (Exception e) {
            sessionKeyResponse.setErrorCode(2002);
        }
        
        return sessionKeyResponse;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

}
