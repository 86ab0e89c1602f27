/*
 * Pairs a homework id with one class group id for a request; both fields are final, so an instance
 * always sends the values it was built with.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class HomeworkClassGroupParameter implements ApiParameter {

    private final String homeworkId;
    private final long groupIds;

    public HomeworkClassGroupParameter(String homeworkId, long groupIds) {
        this.homeworkId = homeworkId;
        this.groupIds = groupIds;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("homework_id", new ParamValue(homeworkId, true));
        // The long goes out as a single decimal string under clazz_group_ids, e.g. 7 becomes "7".
        params.put("clazz_group_ids", new ParamValue("" + groupIds, true));
        return params;
    }

}
