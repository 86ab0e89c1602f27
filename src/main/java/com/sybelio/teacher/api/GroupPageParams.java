/*
 * Converts a numeric group id and page number into the group_id and page_number text parameters
 * for paged requests.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class GroupPageParams implements ApiParameter {

    private long groupId;
    private int pageNumber;

    public GroupPageParams(long groupId, int pageNumber) {
        this.groupId = groupId;
        this.pageNumber = pageNumber;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        // String.valueOf gives decimal text, so groupId 42 and pageNumber 3 become "42" and "3".
        // These entries use the one-argument ParamValue constructor, unlike the builders that pass
        // a flag.
        params.put("group_id", new RequestParams.ParamValue(String.valueOf(groupId)));
        params.put("page_number", new RequestParams.ParamValue(String.valueOf(pageNumber)));
        return params;
    }

}
