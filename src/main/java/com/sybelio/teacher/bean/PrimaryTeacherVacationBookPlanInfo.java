/*
 * Holds the vacation homework plan for one book, read from JSON by Gson. It carries the book,
 * short blurbs about its content, and week plans that in turn nest day plans.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherVacationBookPlanInfo implements Serializable{

    @SerializedName("book")
    public PrimaryHomeWorkBookItem book;
    @SerializedName("contentFeatures")
    public ArrayList<PrimaryTeacherVacationContentFeatureItem> contentFeatures;
    @SerializedName("weekPlans")
    public ArrayList<PrimaryTeacherVacationWeekPlanItem> weekPlans;
    /**
     * Starts as an empty string, so a response that omits the key leaves this non-null. An
     * explicit JSON null still overwrites it.
     */
    @SerializedName("preview_url")
    public String preview_url = "";  //随堂表现预览 url
    @SerializedName("domain")
    public String domain = "";       //原题预览 url

}
