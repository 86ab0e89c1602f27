/*
 * Sends a group's ID together with a creation time, both passed through as the given strings under
 * create_time and group_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class GroupCreateTimeRequest implements ApiParameter {

    /**
     * 创建时间
     */
    private String createTime = "";

    /**
     * 组ID
     */
    private String groupId = "";

    /**
     * The constructor overwrites the "" defaults, so passing null here means null reaches the
     * parameter values.
     */
    public GroupCreateTimeRequest(String createTime, String groupId) {
        super();
        this.createTime = createTime;
        this.groupId = groupId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        params.put("create_time", new RequestParams.ParamValue(createTime, true));
        params.put("group_id", new RequestParams.ParamValue(groupId, true));

        return params;
    }

}
