/*
 * Report returned for a chosen time range: an H5 report URL plus the week plans, each of which
 * holds day plans with their homework results.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 假期作业根据时间范围汇总返回的结构
 */

public class JuniorStudentVacationHomeworkReportInfo implements Serializable{
    @SerializedName("html5_url")
    public String html5_url;//作业报告h5
    @SerializedName("week_plans")
    public ArrayList<JuniorTeacherVacationWeekPlanItem> week_plans;//每周对应的数据
}
