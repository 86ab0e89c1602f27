/*
 * One week of a vacation plan, filled by Gson: its day plans, title, weekRank, and a scope telling
 * a custom plan from the system default.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherVacationWeekPlanItem implements Serializable{

    @SerializedName("dayPlans")
    public ArrayList<PrimaryTeacherVacationDayPlanItem> dayPlans;
    @SerializedName("title")
    public String title;
    @SerializedName("scope")
    public String scope;   // DIY:自定义，SYSTEM:系统默认
    @SerializedName("weekRank")
    public String weekRank;
}
