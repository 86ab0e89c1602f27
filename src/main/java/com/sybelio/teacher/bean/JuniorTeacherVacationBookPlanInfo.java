/*
 * Plan for one textbook: the book itself plus two per-week lists, week_contents with name and icon
 * entries and week_plans with the day-by-day plans.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 教材信息
 */

public class JuniorTeacherVacationBookPlanInfo implements Serializable{
    @SerializedName("book")
    public TeacherSetBookItem book;//教材
    @SerializedName("week_contents")
    public ArrayList<JuniorTeacherVacationWeekContentItem> week_contents;//每周对应的内容
    @SerializedName("week_plans")
    public ArrayList<JuniorTeacherVacationWeekPlanItem> week_plans;//每周对应的数据
}
