/*
 * Gson-mapped homework time settings: limit_time, max_duration_minutes, the values under keys dc
 * and mc, and per-class over-time entries with an accompanying over_time_info string.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeworkSetBeans {
    @SerializedName("limit_time")
    public int limit_time;
    @SerializedName("max_duration_minutes")
    public int max_duration_minutes;
    /**
     * The dc and mc values are private and reached only through getDefault and getMax; both stay 0
     * when absent.
     */
    @SerializedName("dc")
    private int mDefault = 0;
    @SerializedName("mc")
    private int mMax = 0;
    @SerializedName("over_time_gids")
    public ArrayList<OverTimeGrid> over_time_gids;
    @SerializedName("over_time_info")
    public String over_time_info;
    public class OverTimeGrid{
        @SerializedName("clazzId")
        public long clazzId;
        @SerializedName("clazzName")
        public String clazzName;
        @SerializedName("duration")
        public int duration;
        @SerializedName("groupId")
        public long groupId;
    }

    public int getDefault() {
        return mDefault;
    }

    public int getMax() {
        return mMax;
    }
}
