/*
 * Carries one subject and sends it as the "subject" parameter only when it is non-empty.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class TermViewClazzListRequest implements ApiParameter {

    /**
     * 科目
     */
    private String subject = "";

    /**
     * super() is Object's constructor; the field initializer has already run by the time the
     * subject is assigned.
     */
    public TermViewClazzListRequest(String subject) {
        super();
        this.subject = subject;
    }

    @Override
    public RequestParams buildParameter() {
        // A new RequestParams is built on every call, so repeated calls return independent
        // parameter sets.
        RequestParams params = new RequestParams();

        // The constructor always replaces the "" default, so a null or empty subject yields an
        // empty parameter set.
        if (!StringUtils.isEmpty(subject)) {
            params.put("subject", new RequestParams.ParamValue(subject, true));
        }
        return params;
    }

}
