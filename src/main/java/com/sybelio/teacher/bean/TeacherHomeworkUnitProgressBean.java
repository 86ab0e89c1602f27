/*
 * Holds one class's progress on a homework unit, with its counts, a rate and whether the work is
 * already assigned, filled by Gson from JSON or built through the constructor.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class TeacherHomeworkUnitProgressBean {

    /** 是否已布置 **/
    @SerializedName("is_assign")
    public boolean isAssign = false;

    /** 已用次数 **/
    @SerializedName("usedCount")
    public int usedCount = 0;

    // JSON 字段
    @SerializedName("groupId")
    public long groupId;

    @SerializedName("clazzName")
    public String clazzName;

    @SerializedName("lessCount")
    public int lessCount;

    @SerializedName("reachCount")
    public int reachCount;

    @SerializedName("unUsedCount")
    public int unUsedCount;

    /**
     * An int, so a fractional rate in the JSON fails to parse rather than being rounded.
     */
    @SerializedName("reachRate")
    public int reachRate;

    /**
     * Sets every field except usedCount, which stays at 0 for objects built here.
     */
    public TeacherHomeworkUnitProgressBean(long groupId, String clazzName, int lessCount, int reachCount, int unUsedCount,
                                           int reachRate, boolean isAssign) {
        this.groupId = groupId;
        this.clazzName = clazzName;
        this.lessCount = lessCount;
        this.reachCount = reachCount;
        this.unUsedCount = unUsedCount;
        this.reachRate = reachRate;
        this.isAssign = isAssign;
    }

}
