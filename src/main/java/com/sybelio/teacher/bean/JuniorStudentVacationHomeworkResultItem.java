/*
 * One student's row in a class's vacation homework result: the student, a day count and how many
 * homework items that student has finished.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 假期作业班级结果
 */

public class JuniorStudentVacationHomeworkResultItem implements Serializable{
    @SerializedName("student")
    public StudentInfoItemSimple student;//学生信息
    @SerializedName("days")
    public int days;//天数
    @SerializedName("finished_homework_count")
    public int finished_homework_count;//已完成作业数
}
