/*
 * Holds four strings from construction and sends them as unit_ids, content_type, group_id and
 * book_id. Values pass through unchanged, so whether the package is class or nation wide rests
 * entirely on the content type the caller gives.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Asks for the term review wrong question packages of a content type (class or nation wide) for
 * units of a book in a class group. It is sent to the primary term review content endpoint.
 */
public class PrimaryWrongPackageApiParameter implements ApiParameter {

    private String unitIds;

    private String contentType;

    private String groupId;

    private String bookId;

    /**
     * All four are strings, so only the caller keeps the order: unit ids, content type, group id,
     * book id.
     */
    public PrimaryWrongPackageApiParameter(String unitIds, String contentType, String groupId, String bookId) {
        this.unitIds = unitIds;
        this.contentType = contentType;
        this.groupId = groupId;
        this.bookId = bookId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("unit_ids", new RequestParams.ParamValue(unitIds, true));
        params.put("content_type", new RequestParams.ParamValue(contentType, true));
        params.put("group_id", new RequestParams.ParamValue(groupId, true));
        params.put("book_id", new RequestParams.ParamValue(bookId, true));
        return params;
    }
}
