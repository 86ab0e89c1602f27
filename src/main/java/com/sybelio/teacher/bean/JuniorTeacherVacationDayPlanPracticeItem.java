/*
 * One practice within a lesson: display name, icon URL, question id list and the content_type_2_id
 * value, all mapped from JSON by Gson.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课时练习信息
 */

public class JuniorTeacherVacationDayPlanPracticeItem implements Serializable{
    @SerializedName("name")
    public String name;//练习名称
    @SerializedName("img_url")
    public String img_url;//练习图标url
    @SerializedName("question_ids")
    private ArrayList<String> question_ids;//题目列表
    @SerializedName("content_type_2_id")
    public int content_type_2_id;//练习id
}
