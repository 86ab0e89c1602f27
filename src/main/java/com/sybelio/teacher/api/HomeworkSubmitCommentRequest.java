/*
 * Attaches one comment to several students of a homework, sending the homework ID, the student IDs
 * as JSON array text, and the comment text.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.teacher.bean.StudentInfo;

import java.util.List;

import org.json.JSONArray;

/**
 * Fields are read only when buildParameter runs, so setters called after construction change what
 * is sent.
 */
public class HomeworkSubmitCommentRequest implements ApiParameter {

    private String homeworkId;

    private List<StudentInfo> students;

    private String comment;

    public HomeworkSubmitCommentRequest(String homeworkId, List<StudentInfo> students, String comment) {

        this.homeworkId = homeworkId;
        this.students = students;
        this.comment = comment;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));

        JSONArray studentArray = new JSONArray();
        // IDs go into the array in list order and duplicates are kept; an empty list gives "[]",
        // while a null list throws out of buildParameter.
        for (StudentInfo item : students) {
            studentArray.put(item.getStudent_id());
        }
        params.put("student_ids", new RequestParams.ParamValue(studentArray.toString(), true));
        params.put("comment", new RequestParams.ParamValue(comment, true));
        return params;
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
