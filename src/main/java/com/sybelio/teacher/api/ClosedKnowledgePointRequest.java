/*
 * Carries a group id, a unit id and a string of closed knowledge-point ids, and turns them into
 * three request parameters; the id string is forwarded exactly as given, so joining several ids
 * into one string is up to the caller.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class ClosedKnowledgePointRequest implements ApiParameter {

    private String groupId;

    private String unitId;

    private String closedKpIds;

    public ClosedKnowledgePointRequest(String groupId, String unitId, String closedKpIds) {
        this.groupId = groupId;
        this.unitId = unitId;
        this.closedKpIds = closedKpIds;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("group_id", new ParamValue(groupId, true));
        requestParams.put("unit_id", new ParamValue(unitId, true));
        requestParams.put("closed_kp_ids", new ParamValue(closedKpIds, true));
        return requestParams;
    }
}
