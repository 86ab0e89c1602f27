/*
 * Holds four string identifiers for a dubbing detail request and copies each one unchanged into
 * RequestParams under book_id, unit_id, dubbing_id and type.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class DubbingDetailParameter implements ApiParameter {
    private String bookId;
    private String unitId;
    private String dubbingId;
    private String type;

    /**
     * Arguments are taken as given; no null or empty checks are made here.
     */
    public DubbingDetailParameter(String bookId, String unitId,
            String dubbingId, String type) {
        this.bookId = bookId;
        this.unitId = unitId;
        this.dubbingId = dubbingId;
        this.type = type;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("book_id", new ParamValue(bookId, true));
        params.put("unit_id", new ParamValue(unitId, true));
        params.put("dubbing_id", new ParamValue(dubbingId, true));
        params.put("type", new ParamValue(type, true));
        return params;
    }

}
