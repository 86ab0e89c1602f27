/*
 * Serializable, Gson-mapped grid cell with display text, an image URL and an HTML page URL as
 * public fields.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherGridInfoItem implements Serializable {

    @SerializedName("text")
    public String text;

    @SerializedName("img_url")
    public String img_url;

    @SerializedName("html_url")
    public String html_url;
}
