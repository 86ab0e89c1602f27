/*
 * Describes one entry item: image, name, id, native function name, params and action, an H5 URL,
 * an int type id, a type string, a new-badge flag and a corner tip. params and action are declared
 * Object, so Gson fills them with whatever the JSON holds: a map, list, string, Boolean or Double,
 * never an int. Callers must check the runtime type before casting. invokeType has no
 * @SerializedName, and tip starts as an empty string.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherHomeworkDoListItemBean implements Serializable {
    /**
     * item图片
     */
    @SerializedName("imgUrl")
    public String iconUrl;

    /**
     * item名字
     */
    @SerializedName("name")
    public String name;

    /**
     * id
     */
    @SerializedName("_id")
    public String _id;

    /**
     * 本地native标识
     */
    @SerializedName("functionname")
    public String functionname;

    /**
     * 本地如果是原生的。没有action， H5 参数名字可能跟action 参数统一。 作为默认值。
     */
    @SerializedName("parms")
    public Object parms;

    /**
     * action
     */
    @SerializedName("action")
    public Object action;
    
    /**
     * 要点内容
     */
    @SerializedName("h5url")
    public String h5url;
    
    /**
     * typeId 每种入口item对应的id
     */
    @SerializedName("typeId")
    public int typeId;
    
    /**
     * 职责描述
     */
    @SerializedName("type")
    public String type;

    /**
     * 调用类型
     */
    public String invokeType;

    /**
     * 得是否显示newicon 仅系统组用
     */
    @SerializedName("showNew")
    public boolean showNew;

    /**
     * 快速布置img右下角标蓝冰
     */
    @SerializedName("tip")
    public String tip = "";
}
