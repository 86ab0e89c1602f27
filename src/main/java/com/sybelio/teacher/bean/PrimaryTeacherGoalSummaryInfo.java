/*
 * The goal-summary reply: a domain, preview, detail and homework URL strings, a type, a
 * goal-setting switch, and the nested summary body that carries the counts and rates.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherGoalSummaryInfo implements Serializable {
    @SerializedName("domain")
    public String domain;    
    @SerializedName("preview_url")
    public String preview_url;
    @SerializedName("goal_detail_url")
    public String goal_detail_url;
    @SerializedName("homework_url")
    public String homework_url;
    @SerializedName("type")
    public String type;
    /**
     * A primitive, so an absent key leaves it false rather than null.
     */
    @SerializedName("open_goal_setting")
    public boolean open_goal_setting;
    @SerializedName("goal_summary")
    public PrimaryTeacherGoalSummaryItemInfo goal_summary;
}
