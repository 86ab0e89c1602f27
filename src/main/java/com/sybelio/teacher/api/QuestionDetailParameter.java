/*
 * Carries a question id, a type and a detail value, and sends them as question_id, type and
 * detail.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class QuestionDetailParameter implements ApiParameter {

    private String questionId = "";
    private String type = "";
    private String detail = "";

    /**
     * Argument order is id, detail, type, which differs from the order of the fields and of the
     * puts below, so callers must pass detail second.
     */
    public QuestionDetailParameter(String questionId, String detail, String type) {
        this.questionId = questionId;
        this.detail = detail;
        this.type = type;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("question_id", new ParamValue(questionId, true));
        params.put("type", new ParamValue(type, true));
        params.put("detail", new ParamValue(detail, true));
        return params;
    }
}
