/*
 * Stores four ids given at construction and sends all four as term_id, clazz_id, book_id and
 * homework_id every time buildParameter runs. No value is checked, so null or empty ids reach
 * RequestParams unchanged.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Asks for the term review content of a term, class and book; the homework id names the review
 * homework being edited.
 */
public class PrimaryTermViewContentRequest implements ApiParameter {

    private String termId;

    private String clazzId;

    private String bookId;

    private String homeworkId;

    /**
     * The order is term, class, book, homework. All four are strings, so swapped arguments still
     * compile and are sent under the wrong keys.
     */
    public PrimaryTermViewContentRequest(String termId, String clazzId, String bookId, String homeworkId) {
        this.termId = termId;
        this.clazzId = clazzId;
        this.bookId = bookId;
        this.homeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("term_id", new RequestParams.ParamValue(termId, true));
        params.put("clazz_id", new RequestParams.ParamValue(clazzId, true));
        params.put("book_id", new RequestParams.ParamValue(bookId, true));
        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        return params;
    }
}
