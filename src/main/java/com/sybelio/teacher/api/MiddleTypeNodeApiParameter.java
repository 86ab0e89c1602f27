/*
 * Carries a book id and an action type from construction to buildParameter, which sends them
 * unchanged as book_id and action_type.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Asks for the middle school term review nodes of one action type in a book.
 */
public class MiddleTypeNodeApiParameter implements ApiParameter {

    private String bookId;

    private String actionType;

    /**
     * Both are plain strings, so nothing but the caller keeps book id first and action type
     * second.
     */
    public MiddleTypeNodeApiParameter(String bookId, String actionType) {
        this.bookId = bookId;
        this.actionType = actionType;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("book_id", new RequestParams.ParamValue(bookId, true));
        params.put("action_type", new RequestParams.ParamValue(actionType, true));
        return params;
    }
}
