/*
 * Builds the parameters for an exam-and-class request. The constructor stores both ids, and each
 * buildParameter call puts them into a new RequestParams as clazz_id and exam_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 
 * 模考班级参数
 * 
 */
public class MockExamClazzParameterBuilder implements ApiParameter {

    /**
     * This default never survives construction; a null argument is stored as null.
     */
    private String clazzId = "";

    private String examId = "";

    public MockExamClazzParameterBuilder(String clazzId, String examId) {
        this.clazzId = clazzId;
        this.examId = examId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("clazz_id", new ParamValue(this.clazzId, true));
        params.put("exam_id", new ParamValue(this.examId, true));
        return params;
    }

}
