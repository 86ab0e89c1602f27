/*
 * Gson-mapped Serializable node with name, sub_name, id, tip, icon URL, selected and has_child
 * flags, an action_type string, an invokeType and an Action holding an h5url, a function name and
 * params.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * 筛选类型数据bean
 */
public class JuniorTeacherHomeworkTypeItemBean implements Serializable{
    /**
     * 行为类型
     */
    @SerializedName("action_type")
    public String action_type;

    /**
     * 标题栏显示名字
     */
    @SerializedName("name")
    public String name;

    /**
     * Read from the camelCase key invokeType, unlike the snake_case keys around it.
     */
    @SerializedName("invokeType")
    public String invokeType;


    /**
     * action数据
     */
    @SerializedName("action")
    public Action action;

    /**
     * 选中状态
     */
    @SerializedName("selected")
    public boolean selected;

    /**
     * 返回每个id
     */
    @SerializedName("_id")
    public String _id;

    /**
     * 拼的子名
     */
    @SerializedName("sub_name")
    public String sub_name;

    /**
     * 详细数据，不一定有
     */
    @SerializedName("tip")
    public String tip;

    /**
     * icon的url地址
     */
    @SerializedName("icon_url")
    public String icon_url;

    /**
     * 该action里面还有下一级
     */
    @SerializedName("has_child")
    public boolean has_child;

    /**
     * Field parms reads the JSON key params as a raw Map, so Gson fills it with generic maps,
     * lists, numbers or strings.
     */
    public class Action implements Serializable{
        /**
         * h5地址
         */
        @SerializedName("h5url")
        public String h5url;
        /**
         * 执行的事件
         */
        @SerializedName("function")
        public String function;

        /**
         * 参数
         */
        @SerializedName("params")
        public Map parms;
    }
}
