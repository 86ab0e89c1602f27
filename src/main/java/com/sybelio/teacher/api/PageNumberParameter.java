/*
 * Builds paged request parameters with a fixed subject and the page number chosen by the caller.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class PageNumberParameter implements ApiParameter {

    private int pageNumber;

    public PageNumberParameter(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // The subject is always the literal ENGLISH, whatever the teacher's subjects.
        params.put("subject", new ParamValue("ENGLISH", true));
        // String.valueOf renders the page as decimal text, e.g. 3 becomes "3".
        params.put("page_number", new ParamValue(String.valueOf(pageNumber),
                true));

        return params;
    }
}
