/*
 * Reports one correction mark for a single question of a student's homework. The homework,
 * practice type and student are sent as plain values, while the question ID, index and right flag
 * are packed into a JSON object string.
 */
package com.sybelio.teacher.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class HomeworkSubmitCorrectionRequest implements ApiParameter {

    private String homeworkId;
    private String practiceType;
    private long studentId;

    private String questionId;
    private int scIndex;
    private int isRight;

    /**
     * With this constructor every field starts as null or 0, and the setters must fill them before
     * buildParameter is called, since it reads the fields at that moment.
     */
    public HomeworkSubmitCorrectionRequest() {

    }

    public HomeworkSubmitCorrectionRequest(String homeworkId, String practiceType, long studentId, String questionId, int scIndex,
            int isRight) {
        this.homeworkId = homeworkId;
        this.practiceType = practiceType;
        this.studentId = studentId;
        this.questionId = questionId;
        this.scIndex = scIndex;
        this.isRight = isRight;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getPracticeType() {
        return practiceType;
    }

    public void setPracticeType(String practiceType) {
        this.practiceType = practiceType;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getScIndex() {
        return scIndex;
    }

    public void setScIndex(int scIndex) {
        this.scIndex = scIndex;
    }

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        params.put("practice_type", new RequestParams.ParamValue(practiceType, true));
        // String.valueOf writes the long in decimal, so student 42 goes out as "42".
        params.put("student_id", new RequestParams.ParamValue(String.valueOf(studentId), true));

        try {
            // For question q1, index 2 and isRight 1, the correct_info value is the JSON text of
            // an object with question_id q1, sc_index 2 and is_right 1.
            JSONObject paramJson = new JSONObject();
            paramJson.put("question_id", questionId);
            paramJson.put("sc_index", scIndex);
            paramJson.put("is_right", isRight);

            params.put("correct_info", new RequestParams.ParamValue(paramJson.toString(), true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

}
