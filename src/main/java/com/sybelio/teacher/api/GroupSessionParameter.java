/*
 * Sends a group id and a session id as group_id and sid, both converted from long to decimal
 * strings.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class GroupSessionParameter implements ApiParameter {

    private long groupId = 0;
    private long sessionId = 0;

    /**
     * Both fields default to 0, but the only constructor overwrites them, so every instance
     * carries the values passed in.
     */
    public GroupSessionParameter(long groupId, long sessionId) {
        this.groupId = groupId;
        this.sessionId = sessionId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("group_id", new ParamValue("" + groupId, true));
        params.put("sid", new ParamValue("" + sessionId, true));
        return params;
    }
}
