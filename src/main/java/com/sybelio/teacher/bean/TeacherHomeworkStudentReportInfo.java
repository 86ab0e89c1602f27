/*
 * Gson model for a student's homework report response: a result string, status, total score, a
 * list of per-practice details and an HTML5 URL. Each practice is a
 * TeacherHomeworkStudentPracticeInfo, which holds its own question boxes and groups. Unlike
 * TeacherHomeworkStudentPracticeInfo, this class does not implement Serializable, so it cannot be
 * put into an Intent or Bundle as a Serializable value.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherHomeworkStudentReportInfo {
    @SerializedName("result")
    private String result;

    @SerializedName("status")
    private int status;

    @SerializedName("score")
    private int score;

    /**
     * Null when the practices key is absent, so callers must check before iterating.
     */
    @SerializedName("practices")
    private List<TeacherHomeworkStudentPracticeInfo> practices;

    @SerializedName("html5_url")
    private String html5_url;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHtml5_url() {
        return html5_url;
    }

    public void setHtml5_url(String html5_url) {
        this.html5_url = html5_url;
    }

    public List<TeacherHomeworkStudentPracticeInfo> getPractices() {
        return practices;
    }

    public void setPractices(List<TeacherHomeworkStudentPracticeInfo> practices) {
        this.practices = practices;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
