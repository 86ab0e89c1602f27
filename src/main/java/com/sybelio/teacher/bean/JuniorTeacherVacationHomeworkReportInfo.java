/*
 * Teacher-side summary of one vacation homework: how many students it was assigned to, how many
 * began and finished, and a per-student list giving each student's day count and finished count.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 老师查看某个假期作业后进行汇总返回的结构
 */

public class JuniorTeacherVacationHomeworkReportInfo implements Serializable{
    @SerializedName("student_count")
    public int student_count;//布置假期作业人数
    @SerializedName("began_count")
    public int began_count;//开始作业人数
    @SerializedName("finished_count")
    public int finished_count;//完成假期作业人数
    @SerializedName("student_vacation_results")
    public ArrayList<JuniorStudentVacationHomeworkResultItem> student_vacation_results;//每个学生对应的结果
}
