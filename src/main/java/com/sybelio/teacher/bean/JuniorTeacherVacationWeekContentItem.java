/*
 * One weekly content entry, shown with a name and an icon URL.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 每周内容明细
 */

public class JuniorTeacherVacationWeekContentItem implements Serializable {
    @SerializedName("name")
    public String name;//名称
    @SerializedName("img_url")
    public String img_url;//icon url
}
