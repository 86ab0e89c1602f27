/*
 * Builds four request parameters from a content type, class ids, a book id and a subject, for
 * endpoints that scope content to classes and a book.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class ContentTypeClazzBookParams implements ApiParameter {

    private String clazzIds = "";
    private String contentType = "";
    private String bookId = "";

    private String subject = "";

    /**
     * The argument order is contentType, clazzIds, bookId, subject, which differs from the field
     * order. Callers must follow this signature, because swapping two strings still compiles.
     */
    public ContentTypeClazzBookParams(String contentType, String clazzIds, String bookId, String subject) {
        this.contentType = contentType;
        this.clazzIds = clazzIds;
        this.bookId = bookId;
        this.subject = subject;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // The key is the singular content_type. Every key is written without an emptiness check.
        params.put("content_type", new RequestParams.ParamValue(contentType, true));
        params.put("clazz_ids", new RequestParams.ParamValue(clazzIds, true));
        params.put("book_id", new RequestParams.ParamValue(bookId, true));
        params.put("subject", new RequestParams.ParamValue(subject, true));
        return params;
    }
}
