/*
 * Packs a homework id, a student list string and an is_correct flag into request parameters, each
 * passed exactly as given to the constructor. The fields are final, so one instance always builds
 * the same parameters.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class HomeworkUrgeCorrectStudentRequest implements ApiParameter {

    private final String homeworkId;
    private final String studentList;
    private final String isCorrect;

    public HomeworkUrgeCorrectStudentRequest(String homeworkId, String studentList, String isCorrect){
        this.homeworkId = homeworkId;
        this.studentList = studentList;
        this.isCorrect = isCorrect;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        params.put("student_list", new RequestParams.ParamValue(studentList, true));
        // isCorrect is sent as caller-supplied text, not as a boolean.
        params.put("is_correct", new RequestParams.ParamValue(isCorrect, true));
        return params;
    }

}
