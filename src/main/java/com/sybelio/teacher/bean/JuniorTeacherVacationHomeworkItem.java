/*
 * One class's entry in the vacation homework list: the class, a status, a few student names,
 * began, finished and assigned student counts, the time window, and the collection and book ids.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 假期作业列表明细
 */

public class JuniorTeacherVacationHomeworkItem implements Serializable{
    /**
     * status is a plain String filled from JSON, so compare it with these constants using equals,
     * not ==.
     */
    public static String NOT_ASSIGN = "NOT_ASSIGN";//未布置
    public static String ASSIGNED = "ASSIGNED";//已布置
    public static String EXPIRED = "EXPIRED";//已过期
    @SerializedName("clazz")
    public JuniorTeacherClassInfo clazz;//班级
    @SerializedName("status")
    public String status;//状态
    @SerializedName("few_student_names")
    public ArrayList<String> few_student_names;//部分学生姓名
    @SerializedName("began_count")
    public int began_count;//开始作业人数
    @SerializedName("finished_count")
    public int finished_count;//完成作业人数
    @SerializedName("student_count")
    public int student_count;//布置作业人数
    @SerializedName("start_time")
    public long start_time;//开始时间
    @SerializedName("close_time")
    public long close_time;//结束时间
    @SerializedName("collection_id")
    public String collection_id;//作业id
    @SerializedName("book_id")
    public String book_id;//书本id
}
