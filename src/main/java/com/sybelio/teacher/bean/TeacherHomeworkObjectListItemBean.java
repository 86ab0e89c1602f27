/*
 * One entry in an objective's second-level list, parsed from JSON with its type, names, config id,
 * icon, colors, corner text and a flag choosing native or H5 input.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 目标item
 * 
 * @ClassName: TeacherHomeworkObjectListItemBean
 */
public class TeacherHomeworkObjectListItemBean implements Serializable {
    /**
     * 类型
     */
    @SerializedName("type")
    public String type;
    /**
     * name
     */
    @SerializedName("name")
    public String name;
    /**
     * 类型名
     */
    @SerializedName("typeName")
    public String typeName;
    /**
     * 目标id
     */
    @SerializedName("objectiveConfigId")
    public String objectiveConfigId;
    /**
     * icon
     */
    @SerializedName("icon")
    public String icon;
    /**
     * 背景色
     */
    @SerializedName("backgroundColor")
    public String backgroundColor;
    /**
     * 字体色
     */
    @SerializedName("textColor")
    public String textColor;

    /**
     * 目标说明文字（图片右下角）
     */
    @SerializedName("floatText")
    public String floatText;

    /**
     * false 使用h5容器输入实现 true 使用namtive层实现
     */
    @SerializedName("useNative")
    public boolean useNative;

    /**
     * Not annotated, so under Gson's default naming it reads a key literally named isSelect and
     * otherwise starts false. As a public field it can be changed by anyone holding the item,
     * including through the list shared with TeacherHomeworkObjectListSecondItemBean.
     */
    public boolean isSelect;
}
