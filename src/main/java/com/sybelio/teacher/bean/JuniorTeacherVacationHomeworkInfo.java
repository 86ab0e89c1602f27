/*
 * Vacation homework list payload: the default start and close times, the last time at which
 * assigning is allowed, and one entry per class in items.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class JuniorTeacherVacationHomeworkInfo implements Serializable {
    @SerializedName("default_start_time")
    public long default_start_time;//默认开始时间
    @SerializedName("default_close_time")
    public long default_close_time;//默认结束时间
    @SerializedName("close_assign_time")
    public long close_assign_time;//布置截止日期
    @SerializedName("items")
    public ArrayList<JuniorTeacherVacationHomeworkItem> items;
}
