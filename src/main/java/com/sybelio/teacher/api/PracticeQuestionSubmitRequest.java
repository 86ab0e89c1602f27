/*
 * Sends a homework ID, a practice type, and two JSON array strings naming the chosen questions and
 * the target students.
 */
package com.sybelio.teacher.api;

import java.util.List;

import org.json.JSONArray;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class PracticeQuestionSubmitRequest implements ApiParameter {

    private String homeworkId;
    private String practiceType;
    private List<String> questionIds;
    /**
     * The array is kept as passed, not copied, so changes made to it before buildParameter show up
     * in the request.
     */
    private long[] studentIds;


    public PracticeQuestionSubmitRequest(String homeworkId, String practiceType, List<String> questionIds,
            long[] studentIds) {
        this.homeworkId = homeworkId;
        this.practiceType = practiceType;
        this.questionIds = questionIds;
        this.studentIds = studentIds;
    }

    /**
     * Leaves every field null; the setters must fill them, and lists still left null produce empty
     * arrays rather than failing.
     */
    public PracticeQuestionSubmitRequest() {

    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        // A null homework ID or practice type is passed straight into the parameter values without
        // a check.
        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        params.put("practice_type", new RequestParams.ParamValue(practiceType, true));

        JSONArray questionjson = new JSONArray();
        // A null list yields "[]"; otherwise IDs keep their order, so a list of a and b is sent as
        // the text ["a","b"].
        if (questionIds != null) {
            for (String id : questionIds) {
                questionjson.put(id);
            }
        }

        JSONArray studentjson = new JSONArray();
        // Student IDs are added as numbers, so the array {3, 7} becomes [3,7].
        if (studentIds != null) {
            int length = studentIds.length;
            for (int i = 0; i < length; i++) {
                studentjson.put(studentIds[i]);
            }
        }

        // Both arrays are always sent, even when they are empty.
        params.put("question_ids", new RequestParams.ParamValue(questionjson.toString(), true));
        params.put("student_ids", new RequestParams.ParamValue(studentjson.toString(), true));

        return params;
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

    public List<String> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<String> questionIds) {
        this.questionIds = questionIds;
    }

    public long[] getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(long[] studentIds) {
        this.studentIds = studentIds;
    }

}
