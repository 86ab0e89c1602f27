/*
 * Wraps one objective id and puts it unchanged under objective_id, producing a new RequestParams
 * on each buildParameter call.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class ObjectiveParameter implements ApiParameter {

    private String objectiveId;

    public ObjectiveParameter(String objectiveId) {
        this.objectiveId = objectiveId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("objective_id", new ParamValue(objectiveId, true));
        return params;
    }
}
