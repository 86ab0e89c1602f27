/*
 * Sends a group identifier and an on/off free-join flag, both turned into text by string
 * concatenation.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class JuniorTeacherClazzFreeJoinRequest implements ApiParameter {

    private boolean freeJoin;
    private long groupId;

    public JuniorTeacherClazzFreeJoinRequest(long groupId, boolean freeJoin) {
        this.groupId = groupId;
        this.freeJoin = freeJoin;
    }

    @Override
    public RequestParams buildParameter() {
        // For groupId 1024 and freeJoin true, the fields become group_id "1024" and free_join
        // "true".
        RequestParams params = new RequestParams();
        params.put("group_id", new RequestParams.ParamValue("" + groupId, true));
        params.put("free_join", new RequestParams.ParamValue("" + freeJoin, true));

        return params;
    }
}
