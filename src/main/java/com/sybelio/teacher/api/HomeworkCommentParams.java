/*
 * Wraps a homework id and a comment text into the homework_id and comment request parameters.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class HomeworkCommentParams implements ApiParameter {
    private String homeworkId;
    private String comment;

    public HomeworkCommentParams(String homeworkId, String comment) {
        this.homeworkId = homeworkId;
        this.comment = comment;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        // The comment is sent exactly as given, with no trimming, length check or emptiness check,
        // and both keys are always present.
        params.put("comment", new RequestParams.ParamValue(comment, true));
        return params;
    }

}
