/*
 * Gson-mapped Serializable response holding two page URLs, a selected question count and, under
 * goal_summary, a nested JuniorTeacherGoalInfo whose getCircleValueModes builds chart items.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取课程目标汇总接口
 */
public class JuniorTeacherGoalSummaryInfo implements Serializable{
    @SerializedName("html_url")
    public String html_url;
    @SerializedName("html_assign_url")
    public String html_assign_url;
    @SerializedName("selected_question_count")
    public int selected_question_count;
    @SerializedName("goal_summary")
    public JuniorTeacherGoalInfo goal_summary;
}
