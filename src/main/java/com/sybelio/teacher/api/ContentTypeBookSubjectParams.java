/*
 * Turns a content type string, a book id and a subject into three request parameters:
 * content_types, book_id and subject.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class ContentTypeBookSubjectParams implements ApiParameter {

    private String contentTypes = "";
    private String bookId = "";
    private String subject = "";

    public ContentTypeBookSubjectParams(String contentTypes, String bookId, String subject) {
        this.contentTypes = contentTypes;
        this.bookId = bookId;
        this.subject = subject;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // All three keys are always written with the constructor values as given, so an empty or
        // null argument still produces its key. The key here is the plural content_types.
        params.put("content_types", new RequestParams.ParamValue(contentTypes, true));
        params.put("book_id", new RequestParams.ParamValue(bookId, true));
        params.put("subject", new RequestParams.ParamValue(subject, true));
        return params;
    }
}
