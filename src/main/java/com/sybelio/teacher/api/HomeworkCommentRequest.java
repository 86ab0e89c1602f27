/*
 * Builds the parameters for posting one text comment on a homework to a list of students. Students
 * are held as StudentInfo objects and only their ids are sent, joined into one comma-separated
 * string. The getters and setters let a caller fill the fields after using the no-argument
 * constructor, but students must be set before buildParameter runs.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.StudentInfo;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

import java.util.List;

public class HomeworkCommentRequest implements ApiParameter {
    private String homeworkId;

    private List<StudentInfo> students;

    private String comment;

    public HomeworkCommentRequest() {

    }

    public HomeworkCommentRequest(String homeworkId, List<StudentInfo> students, String comment) {
        this.students = students;
        this.homeworkId = homeworkId;
        this.comment = comment;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("homework_id", new RequestParams.ParamValue(homeworkId, true));

        // Each id is followed by a comma and the last character is then cut off, so ids 7 and 9
        // give "7,9"; the list must be non-null and hold at least one student, because with no
        // students length() - 1 is -1 and substring throws.
        StringBuffer student_list = new StringBuffer();
        for (StudentInfo student : this.students) {
            student_list.append(student.getStudent_id()).append(",");
        }
        requestParams.put("student_list", new ParamValue(student_list.substring(0, student_list.length() - 1), true));
        requestParams.put("comment", new ParamValue(comment, true));
        return requestParams;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public List<StudentInfo> getStudents() {
        return students;
    }

    public void setStudents(List<StudentInfo> students) {
        this.students = students;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
