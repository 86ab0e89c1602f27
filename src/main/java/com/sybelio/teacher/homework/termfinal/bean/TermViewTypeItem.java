/*
 * Holds one term-review type option: its type code, display name, description, image, objective
 * configuration, target URL, key name and whether it is recommended. Gson SerializedName
 * annotations map each field to a JSON key of the same name. Serializable lets it be stored inside
 * serialized extras. The type constants list the values the type field may be compared against.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson needs a no-argument constructor to run field initializers. Without one, it normally builds
 * instances without running them, so keys absent from the JSON come back as null or false, not as
 * the defaults.
 */
public class TermViewTypeItem implements Serializable{

    public static final String TYPE_TERM_VIEW_BASIC_APP = "BASIC_APP";
    public static final String TYPE_TERM_VIEW_CLAZZ_ERROR = "CLAZZ_ERROR";
    public static final String TYPE_TERM_VIEW_NATION_ERROR = "NATION_ERROR";

    /**
     * H5
     */
    public static final String TYPE_TERM_VIEW_H5_WEB = "WEB_PAGE";
    /**
     * Key-point reviews use "KEY_POINTS".
     */
    public static final String TYPE_TERM_VIEW_KEY_POINTS = "KEY_POINTS";

    public static final String TYPE_TERM_VIEW_LISTENING = "LISTENING";
    public static final String TYPE_TERM_VIEW_LEAK_FILLING = "LEAK_FILLING";
    public static final String TYPE_TERM_VIEW_GRAMMAR = "GRAMMAR";

    /**
     * The objective-config type value, "OBJECTIVE_CONFIG".
     */
    public static final String TYPE_TERM_VIEW_OBJECTIVE_CONFIG = "OBJECTIVE_CONFIG";

    /**
     * 复习类型
     */
    @SerializedName("type")
    public String type = "";
    /**
     * 复习类型名称
     */
    @SerializedName("typeName")
    public String typeName = "";
    /**
     * 类型说明
     */
    @SerializedName("typeDescription")
    public String typeDescription = "";

    /**
     * Image address for the option; empty when not given.
     */
    @SerializedName("imgUrl")
    public String imgUrl = "";

    /**
     * 目标配置类型
     */
    @SerializedName("objectiveConfigType")
    public String objectiveConfigType = "";
    /**
     * 目标配置类型名称
     */
    @SerializedName("objectiveConfigTypeName")
    public String objectiveConfigTypeName = "";

    /**
     * 跳转链接
     */
    @SerializedName("h5Url")
    public String h5Url = "";

    /**
     * Not set by the constructor, so objects built with it keep the empty string here.
     */
    @SerializedName("keyName")
    public String keyName = "";

    @SerializedName("showRecommend")
    public boolean showRecommend = false;

    /**
     * Sets seven fields. h5Url and keyName keep their empty-string defaults, so for example new
     * TermViewTypeItem("GRAMMAR", ...) has h5Url equal to "".
     */
    public TermViewTypeItem(String type, String typeName, String typeDescription, String imgUrl, String objectiveConfigType, String objectiveConfigTypeName, boolean showRecommend) {
        this.type = type;
        this.typeName = typeName;
        this.typeDescription = typeDescription;
        this.imgUrl = imgUrl;
        this.objectiveConfigType = objectiveConfigType;
        this.objectiveConfigTypeName = objectiveConfigTypeName;
        this.showRecommend = showRecommend;
    }
}
