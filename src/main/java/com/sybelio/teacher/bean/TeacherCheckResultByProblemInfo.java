/*
 * Gson-mapped response combining a result code, a nested gray object, an integral count, several
 * page URLs, a list of practices and a homework. Most fields are private behind getters and
 * setters. experience_url and shareReportUrl are public fields with no accessors.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherCheckResultByProblemInfo {

    @SerializedName("result")
    private String result;

    /**
     * Null when the response has no "gray" object, so getGray().getMSIntegral_Homework() needs a
     * null check first.
     */
    @SerializedName("gray")
    private TeacherCheckHomeworkGrayInfo gray;

    @SerializedName("integral")
    private int integral;

    @SerializedName("html5_url")
    private String html5_url;

    @SerializedName("experience_url")
    public String experience_url;

    /**
     * The Java name differs from the JSON key shareReport_url. Renaming the field keeps
     * deserialization working; editing the annotation string does not.
     */
    @SerializedName("shareReport_url")
    public String shareReportUrl;

    @SerializedName("practices")
    private List<TeacherPracticeInfo> practices;

    @SerializedName("homework")
    private TeacherJuniorHomeworkInfo homework;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public TeacherCheckHomeworkGrayInfo getGray() {
        return gray;
    }

    public void setGray(TeacherCheckHomeworkGrayInfo gray) {
        this.gray = gray;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getHtml5_url() {
        return html5_url;
    }

    public void setHtml5_url(String html5_url) {
        this.html5_url = html5_url;
    }

    public List<TeacherPracticeInfo> getPractices() {
        return practices;
    }

    public void setPractices(List<TeacherPracticeInfo> practices) {
        this.practices = practices;
    }

    public TeacherJuniorHomeworkInfo getHomework() {
        return homework;
    }

    public void setHomework(TeacherJuniorHomeworkInfo homework) {
        this.homework = homework;
    }
}
