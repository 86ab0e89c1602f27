/*
 * Describes one term review module as Gson-mapped data: a type key, display name and description,
 * image URL, objective config type and name, web page URL and key name, plus recommend and
 * assigned flags. The type field is compared against the string constants declared here, for
 * example WEB_PAGE or KEY_POINTS. Instances can be built directly through the seven-argument
 * constructor, which fills only part of the fields.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TermReviewTypeItem implements Serializable {

    /**
     * Type keys for the type field. They are Strings, so compare them with equals, not ==.
     */
    public static final String TYPE_TERM_VIEW_H5_WEB                   = "WEB_PAGE";

    public static final String TYPE_TERM_VIEW_KEY_POINTS                       = "KEY_POINTS";
    public static final String TYPE_TERM_VIEW_OBJECTIVE_CONFIG                 = "OBJECTIVE_CONFIG";
    public static final String TYPE_TERM_VIEW_LEAK_FILLING                     = "LEAK_FILLING";
    public static final String TYPE_TERM_VIEW_NATION_ERROR              = "NATION_ERROR";
    public static final String TYPE_TERM_VIEW_CLAZZ_ERROR              = "CLAZZ_ERROR";
    public static final String TYPE_TERM_VIEW_LISTENING              = "LISTENING";
    public static final String TYPE_TERM_VIEW_GRAMMAR              = "GRAMMAR";
    public static final String TYPE_TERM_VIEW_BASIC_APP              = "BASIC_APP";

    /**
     * Every string field starts as "" rather than null, so reading a field that was never set
     * gives an empty string.
     */
    @SerializedName("type")
    public String type = "";
    @SerializedName("typeName")
    public String typeName = "";
    @SerializedName("typeDescription")
    public String typeDescription = "";
    @SerializedName("imgUrl")
    public String imgUrl = "";
    @SerializedName("objectiveConfigType")
    public String objectiveConfigType = "";
    @SerializedName("objectiveConfigTypeName")
    public String objectiveConfigTypeName = "";
    @SerializedName("h5Url")
    public String h5Url = "";
    @SerializedName("keyName")
    public String keyName = "";
    /**
     * Drives whether a recommend label is shown for this module.
     */
    @SerializedName("showRecommend")
    public boolean showRecommend = false; // 是否显示“推荐”
    /**
     * Not set by the constructor, so it stays false unless it is assigned later or read from JSON.
     */
    @SerializedName("hasAssigned")
    public boolean hasAssigned = false;


    /**
     * Sets seven of the ten fields. For example, new TermReviewTypeItem("KEY_POINTS", name, desc,
     * img, "", "", true) leaves h5Url and keyName as "" and hasAssigned as false. Passing null for
     * any string argument replaces its empty default with null.
     */
    public TermReviewTypeItem(String type, String typeName, String typeDescription, String imgUrl, String objectiveConfigType, String objectiveConfigTypeName, boolean showRecommend) {
        this.type = type;
        this.typeName = typeName;
        this.typeDescription = typeDescription;
        this.imgUrl = imgUrl;
        this.objectiveConfigType = objectiveConfigType;
        this.objectiveConfigTypeName = objectiveConfigTypeName;
        this.showRecommend = showRecommend;
    }
}
