/*
 * Gson model for a correction response holding a result string, a list of student question data
 * and an HTML5 URL, bound to the snake_case keys in @SerializedName. Fields are private behind
 * getter and setter pairs, and a missing key leaves its field null.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherHomeworkCorrectionInfo implements Serializable {
    @SerializedName("result")
    private String result;

    /**
     * Elements are StudentQuestionDataInfo, the same type TeacherHomeworkCheckedInfo carries
     * through a Parcel.
     */
    @SerializedName("student_question_data_lists")
    private ArrayList<StudentQuestionDataInfo> student_question_data_lists;

    @SerializedName("html5_url")
    private String html5_url;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ArrayList<StudentQuestionDataInfo> getStudent_question_data_lists() {
        return student_question_data_lists;
    }

    public void setStudent_question_data_lists(ArrayList<StudentQuestionDataInfo> student_question_data_lists) {
        this.student_question_data_lists = student_question_data_lists;
    }

    public String getHtml5_url() {
        return html5_url;
    }

    public void setHtml5_url(String html5_url) {
        this.html5_url = html5_url;
    }
}
