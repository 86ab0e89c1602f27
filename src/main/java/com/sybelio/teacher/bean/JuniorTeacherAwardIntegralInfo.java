/*
 * Gson-mapped Serializable result with integral, result and pass_count fields, each read from the
 * JSON key of the same name.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 初中老师 批改作业 返回的是否有 学生获得技能点
 */
public class JuniorTeacherAwardIntegralInfo implements Serializable{
    @SerializedName("integral")
    public int integral;
    @SerializedName("result")
    public String result;
    @SerializedName("pass_count")
    public int pass_count;
}
