/*
 * Parses a JSON response body into a list of book items. parseRawData reads the book_list array,
 * converts each element with Gson, and records success or a parse failure in the inherited error
 * code.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryHomeWorkBookItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookListResponse extends ApiResponse {
    
    private List<PrimaryHomeWorkBookItem> bookList = new ArrayList<PrimaryHomeWorkBookItem>();
    
    /**
     * Returns null for empty input. Any other input returns a response, with error code 0 on
     * success or 2002 if the JSON or any element fails to parse.
     */
    public static BookListResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        
        BookListResponse bookListResponse = new BookListResponse();
        
        try {
            JSONObject json = new JSONObject(rawData);
            JSONArray jsonArr = json.optJSONArray("book_list");
            List<PrimaryHomeWorkBookItem> bookList = new ArrayList<PrimaryHomeWorkBookItem>();
            // A missing or non-array book_list leaves the list empty and still counts as success.
            if (jsonArr != null) {
                for (int index = 0; index < jsonArr.length(); index++) {
                    // optString turns each element back into its JSON text so Gson can map it to a
                    // PrimaryHomeWorkBookItem.
                    String objRawData = jsonArr.optString(index);
                    PrimaryHomeWorkBookItem detail = JsonUtils.getGson().fromJson(objRawData, PrimaryHomeWorkBookItem.class);
                    bookList.add(detail);
                }
            }
            bookListResponse.setBookList(bookList);
            
            bookListResponse.setErrorCode(0);
        } catch (Exception e) {
            bookListResponse.setErrorCode(2002);
        }
        return bookListResponse;
    }

    public List<PrimaryHomeWorkBookItem> getBookList() {
        return bookList;
    }

    public void setBookList(List<PrimaryHomeWorkBookItem> bookList) {
        this.bookList = bookList;
    }

}
