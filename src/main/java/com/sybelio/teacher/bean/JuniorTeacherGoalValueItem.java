/*
 * One summary value with key, name and integer value from JSON; the KEY_ constants name four key
 * strings.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 老师目标数据
 */
public class JuniorTeacherGoalValueItem implements Serializable{
    public static final String KEY_NONE = "none";
    public static final String KEY_LOW = "low";
    public static final String KEY_PASS = "pass";
    public static final String KEY_GREAT = "great";
    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public int value;
    @SerializedName("name")
    public String name;
    /**
     * Has no SerializedName; getCircleValueModes copies it into TargetItem.color.
     */
    public int paintColor;
}
