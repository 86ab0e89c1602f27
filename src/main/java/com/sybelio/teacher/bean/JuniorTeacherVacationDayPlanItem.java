/*
 * One day in a week plan: its rank, name and description, plus the student's result for that day.
 * day_rank is kept as a String, not a number.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 假期作业每日计划
 */

public class JuniorTeacherVacationDayPlanItem implements Serializable{
    @SerializedName("day_rank")
    public String day_rank;//第几天
    @SerializedName("name")
    public String name;//假期每日计划名称
    @SerializedName("desc")
    public String desc;//假期每日计划描述
    @SerializedName("homework_result")
    public JuniorStudentVacationHomeworkDetailResultItem homework_result;//学生作业结果
}
