/*
 * Builds the request parameters that name a class and, when one is given, an ancestor; ApiRequest
 * then adds app, session and signature fields to them.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class AncestorClazzParams implements ApiParameter {

    private String ancestorId = "";
    private String clazzId = "";

    public AncestorClazzParams(String clazzId, String ancestorId) {
        this.ancestorId = ancestorId;
        this.clazzId = clazzId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // An empty ancestor id is left out of the request rather than sent blank, while clazz_id
        // is always put.
        if (!StringUtils.isEmpty(ancestorId)) {
            params.put("ancestor_id", new RequestParams.ParamValue(ancestorId, true));
        }
        params.put("clazz_id", new RequestParams.ParamValue(clazzId, true));
        return params;
    }

}
