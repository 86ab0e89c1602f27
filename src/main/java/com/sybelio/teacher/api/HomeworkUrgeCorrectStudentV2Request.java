/*
 * Builds the same homework_id and student_list parameters as HomeworkUrgeCorrectStudentRequest,
 * but fixes is_correct to the text "true" instead of taking it from the caller.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class HomeworkUrgeCorrectStudentV2Request implements ApiParameter {

    private final String homeworkId;
    private final String studentList;

    public HomeworkUrgeCorrectStudentV2Request(String homeworkId, String studentList){
        this.homeworkId = homeworkId;
        this.studentList = studentList;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        params.put("student_list", new RequestParams.ParamValue(studentList, true));
        // Every instance sends "true" here, so this class cannot send any other is_correct value.
        params.put("is_correct", new RequestParams.ParamValue("true", true));
        return params;
    }

}
