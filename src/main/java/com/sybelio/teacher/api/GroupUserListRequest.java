/*
 * Sends a single group identifier to the server under the key ease_mob_group_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class GroupUserListRequest implements ApiParameter {
    Logger log = new Logger("GroupUserPwdApiParameter");
    private String groupId;//群ID

    public GroupUserListRequest(String groupId) {
        this.groupId = groupId;
    }

    /**
     * The stored groupId is passed through with no check, and a new parameter set is built on
     * every call, so repeated calls share no state.
     */
    @Override
    public RequestParams buildParameter() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("ease_mob_group_id", new RequestParams.ParamValue(groupId, true));

        return requestParams;
    }
}
