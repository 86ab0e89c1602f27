/*
 * Gson-mapped entry for one class group: class id, name and level name, group id, level and an int
 * duration. The strings default to empty so absent keys still read non-null.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 中学老师首页获取最佳布置时段的bean
 */
public class MiddleTeacherHomeworkGroupDurationBean {

    @SerializedName("clazz_name")
    public String clazz_name = "";

    @SerializedName("clazz_id")
    public long clazz_id;

    @SerializedName("clazz_level_name")
    public String clazz_level_name = "";

    @SerializedName("duration")
    public int duration;

    @SerializedName("group_id")
    public long group_id;

    @SerializedName("clazz_level")
    public int clazz_level;
}
