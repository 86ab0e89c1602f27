/*
 * Wraps one homework identifier as the homework_id field, and no other field is sent.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class HomeworkFetchTypeQuestionsRequest implements ApiParameter {
    /**
     * Final, so the identifier fixed at construction is the one that every built parameter set
     * carries.
     */
    private final String homeworkId;

    public HomeworkFetchTypeQuestionsRequest(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("homework_id", new RequestParams.ParamValue(homeworkId, true));

        return requestParams;
    }
}
