/*
 * Sends a book id, a unit id, section ids and a subject as four string parameters; the section ids
 * are forwarded as one string, so joining several ids is up to the caller.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class SectionListRequest implements ApiParameter {

    private String sectionIds = "";

    private String bookId = "";

    private String unitId = "";

    private String subject = "";

    /**
     * The argument order is book, unit, sections, subject, which differs from the field order, so
     * positional calls must follow this signature.
     */
    public SectionListRequest(String bookId, String unitId, String sectionIds, String subject) {
        this.sectionIds = sectionIds;
        this.bookId = bookId;
        this.unitId = unitId;
        this.subject = subject;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("section_ids", new RequestParams.ParamValue(sectionIds, true));
        requestParams.put("book_id", new RequestParams.ParamValue(bookId, true));
        requestParams.put("unit_id", new RequestParams.ParamValue(unitId, true));
        requestParams.put("subject", new RequestParams.ParamValue(subject, true));
        return requestParams;
    }

}
