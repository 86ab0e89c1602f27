/*
 * Packs a class-group id list, a book id, a unit id and a subject into request parameters, each
 * sent as a plain string under its own key; the constructor fills all four fields and
 * buildParameter reads them when the request is built.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class ClazzGroupUnitRequest implements ApiParameter {

    /**
     * Fields start as empty strings, but the constructor overwrites all four, so whatever the
     * caller passes, null included, is what buildParameter sends.
     */
    private String clazzGroupIdList = "";

    private String bookId = "";

    private String unitId = "";

    private String subject = "";

    public ClazzGroupUnitRequest(String clazzGroupIdList, String bookId, String unitId,
                                 String subject) {
        this.clazzGroupIdList = clazzGroupIdList;
        this.bookId = bookId;
        this.unitId = unitId;
        this.subject = subject;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("clazzid_groupid_list", new RequestParams.ParamValue(clazzGroupIdList, true));
        requestParams.put("book_id", new RequestParams.ParamValue(bookId, true));
        requestParams.put("unit_id", new RequestParams.ParamValue(unitId, true));
        requestParams.put("subject", new RequestParams.ParamValue(subject, true));
        return requestParams;
    }
}
