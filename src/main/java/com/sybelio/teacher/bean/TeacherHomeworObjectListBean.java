/*
 * Holds one homework objective parsed from JSON: its icon, description, id, name, corner text,
 * quick-entry and native flags, a waterfall flag, a homework URL and a second-level list of item
 * beans read from typeList. The list starts empty, so callers can iterate it when the JSON omits
 * typeList, though an explicit null replaces it.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @ClassName: TeacherHomeworObjectListBean
 * @Description: 
 * 作业系统目标列表
 */
public class TeacherHomeworObjectListBean implements Serializable {
    /**
     * 目标icon
     */
    @SerializedName("objectiveIcon")
    public String objectiveIcon;
    /**
     * 目标描述
     */
    @SerializedName("objectiveDescription")
    public String objectiveDescription;
    /**
     * 目标id
     */
    @SerializedName("objectiveId")
    public String objectiveId;
    /**
     * 目标名字
     */
    @SerializedName("objectiveName")
    public String objectiveName;
    /**
     * 目标说明文字（图片右下角）
     */
    @SerializedName("floatText")
    public String floatText;
    /**
     * 是否是快速录入进来 true 快速录入 false 默认情况
     */
    @SerializedName("quickEntry")
    public boolean quickly;
    /**
     * false 使用h5容器输入实现 true 使用namtive层实现
     */
    @SerializedName("useNative")
    public boolean useNative;
    /**
     * objectiveName对应的作业列表 二级列表
     */
    @SerializedName("typeList")
    public ArrayList<TeacherHomeworkObjectListItemBean> mObjectListItems = new ArrayList<TeacherHomeworkObjectListItemBean>();

    public String pathName = "";
    /**
     * 是否有瀑布流
     */
    @SerializedName("waterfall")
    public boolean waterfall;

    @SerializedName("homeworkUrl")
    public String homeworkUrl;

    public String mTypeListStr = "";
}
