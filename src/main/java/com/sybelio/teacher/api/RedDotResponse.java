/*
 * Parses a response body into a RedDotItem with Gson, reporting 0 or 2002 through the inherited
 * error code.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.RedDotItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class RedDotResponse extends ApiResponse {
    
    private RedDotItem redDotItem;
    
    /**
     * Empty input gives null.
     */
    public static RedDotResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        
        RedDotResponse redDotResponse = new RedDotResponse();
        
        try {
            // Building a JSONObject first means the body must be a JSON object; anything else
            // throws and yields 2002. Gson then reads the re-serialised text of that object.
            JSONObject json = new JSONObject(rawData);
            RedDotItem redDotItem = JsonUtils.getGson().fromJson(json.toString(), RedDotItem.class);
            redDotResponse.setRedDotItem(redDotItem);
            
            redDotResponse.setErrorCode(0);
        } catch (Exception e) {
            redDotResponse.setErrorCode(2002);
        }
        
        return redDotResponse;
    }

	public RedDotItem getRedDotItem() {
		return redDotItem;
	}

	public void setRedDotItem(RedDotItem redDotItem) {
		this.redDotItem = redDotItem;
	}

}
