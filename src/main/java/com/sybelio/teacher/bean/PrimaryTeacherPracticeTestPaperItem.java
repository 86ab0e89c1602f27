/*
 * One practice test paper with its id, name, question count, length in minutes and an assigned
 * flag, mapped by Gson.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherPracticeTestPaperItem implements Serializable {
    @SerializedName("paperId")
    public String paperId;

    @SerializedName("paperName")
    public String paperName;

    @SerializedName("questionCount")
    public int questionCount;

    /**
     * Minutes as an int; it reads as 0 when the key is absent.
     */
    @SerializedName("durationMinutes")
    public int durationMinutes;

    @SerializedName("showAssigned")
    public boolean showAssigned;
}
