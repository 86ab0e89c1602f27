/*
 * Gives one score to every listed student of a homework, sending the homework ID plus a JSON
 * object that maps each student ID to that score.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.teacher.bean.StudentInfo;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class HomeworkStudentScoreRequest implements ApiParameter {

    private String homeworkId;

    private List<StudentInfo> students;

    /**
     * The single score applied to every student in the list.
     */
    private int score; //分数

    public HomeworkStudentScoreRequest(String homeworkId, List<StudentInfo> students, int score) {
        this.homeworkId = homeworkId;
        this.students = students;
        this.score = score;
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

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        JSONObject object = new JSONObject();
        try {
            // Each student ID becomes a string key; IDs 4 and 9 with score 80 give
            // {"4":80,"9":80}, and a repeated ID just rewrites its key.
            Iterator<StudentInfo> iterator = students.iterator();
            while (iterator.hasNext()) {
                StudentInfo item = iterator.next();
                object.put(item.getStudent_id() + "", score);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", new RequestParams.ParamValue(object.toString(), true));
        return params;
    }

}
