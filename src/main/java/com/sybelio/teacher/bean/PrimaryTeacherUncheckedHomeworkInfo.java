/*
 * Gson-mapped, serializable record for one homework item: its id, name and class name, its
 * content, and three counts of users, finished and corrected. Fields are only stored and returned
 * by plain getters and setters, with no checks.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherUncheckedHomeworkInfo implements Serializable {

    /**
     * Each JSON key matches its field name, so renaming a field keeps its key only because of the
     * annotation.
     */
    @SerializedName("homeworkId")
    private String homeworkId;
    @SerializedName("homeworkName")
    private String homeworkName;
    /**
     * The three counts stay 0 when their keys are missing from the JSON.
     */
    @SerializedName("finishedCount")
    private int finishedCount;
    @SerializedName("correctedCount")
    private int correctedCount;
    @SerializedName("userCount")
    private int userCount;
    @SerializedName("clazzName")
    private String clazzName;
    @SerializedName("content")
    private String content;

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getHomeworkName() {
        return homeworkName;
    }

    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public int getCorrectedCount() {
        return correctedCount;
    }

    public void setCorrectedCount(int correctedCount) {
        this.correctedCount = correctedCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
