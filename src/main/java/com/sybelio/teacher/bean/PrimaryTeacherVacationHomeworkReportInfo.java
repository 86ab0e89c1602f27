/*
 * Report for one vacation homework package: per-student panoramas, the package id, and counts of
 * students who began, finished and in total. Gson fills it from JSON, and the int counts stay 0
 * when their keys are absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherVacationHomeworkReportInfo implements Serializable{

    @SerializedName("vacationHomeworkStudentPanoramas")
    public ArrayList<PrimaryStudentVacationHomeworkResultItem> vacationHomeworkStudentPanoramas;
    @SerializedName("packageId")
    public String packageId;
    @SerializedName("beginVacationHomeworkNum")
    public int beginVacationHomeworkNum;
    @SerializedName("finishedStudentNum")
    public int finishedStudentNum;
    @SerializedName("totalStudentNum")
    public int totalStudentNum;
}
