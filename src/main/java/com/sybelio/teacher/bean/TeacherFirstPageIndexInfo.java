/*
 * Gson-mapped teacher home page data: banners, homework entries, activities and teaching tools
 * (both TeacherCommonToolItemInfo), cards, and two expanding-homework URLs. The lists have no
 * initializer, so a missing key leaves null.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherFirstPageIndexInfo implements Serializable{

    @SerializedName("banner_list")
    public ArrayList<BannerInfo> banner_list;

    @SerializedName("hwfun_list")
    public ArrayList<HomeworkItem> hwfun_list;

    @SerializedName("activities")
    public ArrayList<TeacherCommonToolItemInfo> activities;

    @SerializedName("teaching_tools")
    public ArrayList<TeacherCommonToolItemInfo> teaching_tools;

    @SerializedName("card_list")
    public ArrayList<TeacherCommonCardInfo> card_list;

    @SerializedName("expand_homework_url")
    public String expand_homework_url;

    @SerializedName("expand_homework_preview_url")
    public String expand_homework_preview_url;
}
