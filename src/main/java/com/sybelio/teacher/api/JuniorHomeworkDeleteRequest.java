/*
 * Holds one homework id fixed at construction and sends it as the only parameter, homework_id;
 * HomeworkDeleteParam reuses this class under another name.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class JuniorHomeworkDeleteRequest implements ApiParameter {

    /**
     * 作业id
     */
    private String homeworkId;

    /**
     * This class has no default value, so a null homeworkId goes straight into the homework_id
     * parameter.
     */
    public JuniorHomeworkDeleteRequest(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public RequestParams buildParameter() {
        // A new set is made per build, so each send starts empty before the id is added.
        RequestParams params = new RequestParams();

        //作业ＩＤ
        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));

        return params;
    }

}
