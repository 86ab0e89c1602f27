/*
 * Packs a class id string and a book id into the clazz_ids and book_id request parameters, both of
 * which are always present.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class ClazzBookParams implements ApiParameter {
    private String clazzIds = "";
    private String bookId = "";

    public ClazzBookParams(String clazzIds, String bookId) {
        this.clazzIds = clazzIds;
        this.bookId = bookId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // There is no emptiness check: the constructor values replace the "" initialisers, so a
        // null or empty argument is passed straight into its entry.
        params.put("clazz_ids", new RequestParams.ParamValue(clazzIds, true));
        params.put("book_id", new RequestParams.ParamValue(bookId, true));
        return params;
    }
}
