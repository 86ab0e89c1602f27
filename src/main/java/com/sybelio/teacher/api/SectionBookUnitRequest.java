/*
 * Sends section ids, book id, unit id and subject as four parameters, all of which are always
 * present.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 作用：请求参数为知识点、书、单元和学科
 */
public class SectionBookUnitRequest implements ApiParameter {

    private String sectionIds = "";
    private String bookId = "";
    private String unitId = "";
    private String subject = "";

    /**
     * The arguments come in the order book, unit, sections, subject, which differs from the field
     * order, and swapping them at a call site sends values under the wrong keys.
     */
    public SectionBookUnitRequest(String bookId, String unitId, String sectionIds, String subject) {
        this.sectionIds = sectionIds;
        this.bookId = bookId;
        this.unitId = unitId;
        this.subject = subject;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams param = new RequestParams();
        // Each key is put even when its value is null or empty.
        param.put("section_ids", new ParamValue(sectionIds, true));
        param.put("book_id", new ParamValue(bookId, true));
        param.put("unit_id", new ParamValue(unitId, true));
        param.put("subject", new ParamValue(subject, true));
        return param;
    }

}
