/*
 * Parses a JSON response whose "book" field holds one book object. Gson maps that object into a
 * PrimaryBookItem, and the error code is set to 0 on success or 2002 on any parse failure.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryBookItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class BookResponse extends ApiResponse {
    
    private PrimaryBookItem book;
    
    /**
     * Empty input returns null instead of a response object, so callers must test for null first.
     */
    public static BookResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        
        BookResponse bookResponse = new BookResponse();
        
        try {
            JSONObject json = new JSONObject(rawData);
            // optString gives "" when the key is absent, so a missing book does not throw here.
            String bookItemRawData = json.optString("book");
            PrimaryBookItem bookItem = JsonUtils.getGson().fromJson(bookItemRawData, PrimaryBookItem.class);
            bookResponse.setBook(bookItem);
            
            bookResponse.setErrorCode(0);
        } catch (Exception e) {
            bookResponse.setErrorCode(2002);
        }
        
        return bookResponse;
    }

    public PrimaryBookItem getBook() {
        return book;
    }

    public void setBook(PrimaryBookItem book) {
        this.book = book;
    }

}
