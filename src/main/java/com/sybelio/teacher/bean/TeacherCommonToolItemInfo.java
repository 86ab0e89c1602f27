/*
 * Gson-mapped tile with an image, title, description and resource URL. TeacherFirstPageIndexInfo
 * uses it for both its activities and teaching_tools lists.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherCommonToolItemInfo implements Serializable {

    @SerializedName("img")
    public String img;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("resourceUrl")
    public String resourceUrl;
}
