/*
 * Holds the content types, book id and homework id given at construction and turns them into
 * request parameters on demand; the fields never change after the constructor.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Asks for the preview of term review content types of a book for a homework.
 */
public class TermReviewBasicPreviewRequest implements ApiParameter {

    private String contentTypes;

    private String bookId;

    private String homeworkId;

    public TermReviewBasicPreviewRequest(String contentTypes, String bookId, String homeworkId) {
        this.contentTypes = contentTypes;
        this.bookId = bookId;
        this.homeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // All three values are put without any empty check, so a null or empty id is still handed
        // to RequestParams, unlike TermViewClazzListRequest, which drops an empty subject.
        params.put("content_types", new RequestParams.ParamValue(contentTypes, true));
        params.put("book_id", new RequestParams.ParamValue(bookId, true));
        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        return params;
    }
}
