/*
 * Parses a JSON response whose clazz_book field holds one book object, converting it with Gson
 * into a PrimaryBookItem. The outcome is reported through the inherited error code: 0 for success
 * and 2002 for any exception.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryBookItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class ClazzBookResponse extends ApiResponse {
    
    private PrimaryBookItem clazzBook;
    
    /**
     * Returns null for empty input, so callers must check for null before reading the error code.
     */
    public static ClazzBookResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        
        ClazzBookResponse clazzBookResponse = new ClazzBookResponse();
        
        try {
            JSONObject json = new JSONObject(rawData);
            // An absent clazz_book yields an empty string from optString rather than an exception.
            String clazzBookRawData = json.optString("clazz_book");
            PrimaryBookItem clazzBookItem = JsonUtils.getGson().fromJson(clazzBookRawData, PrimaryBookItem.class);
            clazzBookResponse.setClazzBook(clazzBookItem);
            
            clazzBookResponse.setErrorCode(0);
        } catch (Exception e) {
            clazzBookResponse.setErrorCode(2002);
        }
        
        return clazzBookResponse;
    }

    public PrimaryBookItem getClazzBook() {
        return clazzBook;
    }

    public void setClazzBook(PrimaryBookItem clazzBook) {
        this.clazzBook = clazzBook;
    }

}
