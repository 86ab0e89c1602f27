/*
 * Sends a group id and a unit id, unchanged, as group_id and unit_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 作用：请求参数为group_id和unit_id
 */
public class GroupUnitRequest implements ApiParameter {

    private String groupId;
    private String unitId;

    public GroupUnitRequest(String groupId, String unitId) {
        this.groupId = groupId;
        this.unitId = unitId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams param = new RequestParams();

        // Both keys are always put, even when a value is null, because no check is made here.
        param.put("group_id", new ParamValue(groupId, true));
        param.put("unit_id", new ParamValue(unitId, true));

        return param;
    }
}
