/*
 * One key point inside a lesson, with its name, topic, description, type and unit summary, and the
 * practices attached to it. Gson fills each field from the JSON key given in its SerializedName.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课时内包含的重点等信息
 */

public class JuniorTeacherVacationDayPlanElementItem implements Serializable{
    @SerializedName("name")
    public String name;//考点名称
    @SerializedName("topic")
    public String topic;//主题名称
    @SerializedName("emphasis_desc")
    public String emphasis_desc;//考点描述
    @SerializedName("objective_config_type")
    public String objective_config_type;//考点类型
    @SerializedName("unit_desc")
    public String unit_desc;//单元概述
    @SerializedName("practices")
    public ArrayList<JuniorTeacherVacationDayPlanPracticeItem> practices;//练习列表
}
