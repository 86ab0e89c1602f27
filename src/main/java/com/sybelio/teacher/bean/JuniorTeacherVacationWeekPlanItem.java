/*
 * One week of a plan: its title, the scope it reinforces, and the day plans that make up that
 * week.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 每周计划明细
 */

public class JuniorTeacherVacationWeekPlanItem implements Serializable {
    @SerializedName("title")
    public String title;//title
    @SerializedName("scope")
    public String scope;//强化范围
    @SerializedName("day_plans")
    public ArrayList<JuniorTeacherVacationDayPlanItem> day_plans;//每天计划
}
