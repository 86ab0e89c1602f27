/*
 * One task inside a vacation day plan, filled by Gson from JSON. It holds the objective type,
 * topic, name, emphasis and unit descriptions, and question count. Reading details or a list of
 * practices are attached to it.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherVacationDayPlanElementItem implements Serializable{

    @SerializedName("objectiveConfigType")
    public String objectiveConfigType;   //阅读：READING, 练习：PRACTICE, 单元检测:UNIT_TEST
    @SerializedName("topic")
    public String topic;
    @SerializedName("name")
    public String name;
    @SerializedName("emphasisDesc")
    public String emphasisDesc;
    @SerializedName("unitDesc")
    public String unitDesc;
    /**
     * A primitive int, so it stays 0 when the key is absent.
     */
    @SerializedName("questionCount")
    public int questionCount;
    @SerializedName("reading")
    public PrimaryTeacherVacationDayPlanReadingItemInfo reading;
    @SerializedName("practices")
    public ArrayList<PrimaryTeacherVacationDayPlanPracticeItem> practices;

}
