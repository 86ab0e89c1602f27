/*
 * One exam report row: class name, exam id and name, start and stop strings, and the joined and
 * submitted counts.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherTestPracticeReportItem implements Serializable {
    @SerializedName("clazzName")
    public String clazzName;

    @SerializedName("newExamId")
    public String newExamId;

    @SerializedName("newExamName")
    public String newExamName;

    /**
     * Start and stop times stay as raw strings.
     */
    @SerializedName("startAt")
    public String startAt;

    @SerializedName("stopAt")
    public String stopAt;

    /**
     * Both counts read as 0 when absent; nothing here checks that submitted stays at or below
     * joined.
     */
    @SerializedName("joinUserCount")
    public int joinUserCount;

    @SerializedName("submitUserCount")
    public int submitUserCount;
}
