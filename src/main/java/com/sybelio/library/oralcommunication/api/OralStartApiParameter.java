/*
 * Request parameters carrying only the homework id, under the camelCase key homeworkId rather than
 * the homework_id used by the other parameter classes.
 */
package com.sybelio.library.oralcommunication.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class OralStartApiParameter implements ApiParameter {

    private String mHomeworkId;

    public OralStartApiParameter(String homeworkId) {
        mHomeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();

        requestParams.put("homeworkId", new RequestParams.ParamValue(mHomeworkId, true));

        return requestParams;
    }

}
