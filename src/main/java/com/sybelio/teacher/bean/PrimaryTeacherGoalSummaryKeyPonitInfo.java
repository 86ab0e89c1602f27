/*
 * Knowledge-point tallies decoded by Gson: a skill total, reached, less and unused counts, plus a
 * reach rate. All are ints that default to 0 when absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherGoalSummaryKeyPonitInfo implements Serializable {
    @SerializedName("skillCount")
    public int skillCount;
    @SerializedName("reachCount")
    public int reachCount;    
    @SerializedName("lessCount")
    public int lessCount;
    @SerializedName("unUsedCount")
    public int unUsedCount;
    @SerializedName("reachRate")
    public int reachRate;
}
