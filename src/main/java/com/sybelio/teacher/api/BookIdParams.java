/*
 * Builds request parameters that hold at most one entry, book_id, taken from the id given to the
 * constructor.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class BookIdParams implements ApiParameter {
    private String bookId;

    public BookIdParams(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        // A null or empty bookId leaves the key out, so the result is then empty rather than
        // holding a blank book_id.
        if (!StringUtils.isEmpty(bookId)) {
            params.put("book_id", new RequestParams.ParamValue(bookId, true));
        }

        return params;
    }

}
