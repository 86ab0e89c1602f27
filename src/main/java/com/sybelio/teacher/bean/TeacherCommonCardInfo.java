/*
 * Serializable, Gson-mapped card with public string fields for name, description, details, image,
 * type, detail link, progress and progress color. Every value, progress included, is kept as a
 * String, so numeric use needs parsing.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherCommonCardInfo implements Serializable{

    @SerializedName("cardName")
    public String cardName;

    @SerializedName("cardDescription")
    public String cardDescription;

    @SerializedName("cardDetails")
    public String cardDetails;

    @SerializedName("imgUrl")
    public String imgUrl;

    @SerializedName("cardType")
    public String cardType;

    @SerializedName("detailUrl")
    public String detailUrl;

    @SerializedName("progress")
    public String progress;

    @SerializedName("progressColor")
    public String progressColor;

}
