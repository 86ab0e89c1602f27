/*
 * The body of a goal summary. It joins the unchecked-homework flag, the knowledge-point counts,
 * the per-skill rates and the list of individual knowledge points.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherGoalSummaryItemInfo implements Serializable{
    @SerializedName("hasUncheckedHomework")
    public boolean hasUncheckedHomework;    
    @SerializedName("kpInfo")
    public PrimaryTeacherGoalSummaryKeyPonitInfo kpInfo;
    @SerializedName("skillInfo")
    public PrimaryTeacherGoalSummarySkillInfo skillInfo;
    @SerializedName("kpList")
    public ArrayList<PrimaryTeacherGoalSummaryKeyPonitListItemInfo> kpList;
}
