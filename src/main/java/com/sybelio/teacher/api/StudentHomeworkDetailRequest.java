/*
 * Identifies one student's work on one homework by sending the homework ID and the student ID.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class StudentHomeworkDetailRequest implements ApiParameter {

    private String homeworkId;
    private long studentId;

    /**
     * Fields may be replaced through the setters afterwards, because buildParameter reads them at
     * call time.
     */
    public StudentHomeworkDetailRequest(String homeworkId, long studentId){
        this.homeworkId = homeworkId;
        this.studentId = studentId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        // The long student ID is sent as decimal text, so 1001 becomes "1001"; the homework ID
        // passes through unchanged, null included.
        params.put("student_id", new RequestParams.ParamValue(String.valueOf(studentId), true));
        return params;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

}
