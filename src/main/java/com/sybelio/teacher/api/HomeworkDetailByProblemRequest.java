/*
 * Holds one homework id and sends it as the homework_id parameter; HomeworkResultByProblemRequest
 * reuses this class unchanged.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class HomeworkDetailByProblemRequest implements ApiParameter {

    /**
     * 作业id
     */
    private String homeworkId = "";

    /**
     * The constructor always replaces the "" default, so a null homeworkId is passed on as null.
     */
    public HomeworkDetailByProblemRequest(String homeworkId) {
        // The class extends nothing, so this calls Object's constructor.
        super();
        this.homeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        //作业ＩＤ
        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));

        return params;
    }

}
