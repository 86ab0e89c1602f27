/*
 * One day of a vacation week plan, read by Gson: its name, dayRank and description, plus a
 * student's homework detail for that day.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherVacationDayPlanItem implements Serializable{

    @SerializedName("vacationHomeworkStudentDetail")
    public PrimaryStudentVacationHomeworkDetailResultItem vacationHomeworkStudentDetail;
    @SerializedName("name")
    public String name;
    @SerializedName("dayRank")
    public String dayRank;
    @SerializedName("desc")
    public String desc;
}
