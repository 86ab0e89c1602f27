/*
 * Maps raw JSON text straight onto a default-book bean with Gson.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.MiddleDefaultBook;
import com.sybelio.utils.JsonUtils;

public class DefaultBookResponse extends ApiResponse {

    private MiddleDefaultBook defaultBook;

    public static DefaultBookResponse parseRawData(String rawData) {
        // Unlike the wrong-package parsers, a response object is returned even for empty text.
        DefaultBookResponse result = new DefaultBookResponse();
        try {
            MiddleDefaultBook book = JsonUtils.getGson().fromJson(rawData, MiddleDefaultBook.class);
            result.setDefaultBook(book);
            result.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            // 2002 marks a parse failure; the book stays null in that case.
            result.setErrorCode(2002);
        }
        return result;
    }

    public void setDefaultBook(MiddleDefaultBook defaultBook) {
        this.defaultBook = defaultBook;
    }

    public MiddleDefaultBook getDefaultBook() {
        return defaultBook;
    }

}
