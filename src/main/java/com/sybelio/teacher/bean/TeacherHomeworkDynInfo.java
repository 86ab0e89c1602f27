/*
 * Gson model for a list of dynamic cards. The top level holds card_list, whose entries are
 * TeacherHwDynItem cards with tag, color, type, date, title, content, subject and type-name
 * strings. Each card may also carry a list of TeacherHwExpInfo extension entries holding a title,
 * color and icon. Every field, type_id included, is a string, so callers must parse any numeric
 * code themselves, and each list stays null when its key is missing.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: TeacherHomeworkDynInfo
 * @Description: 取返回动态列表数据
 * 
 */
public class TeacherHomeworkDynInfo implements Serializable {

    @SerializedName("card_list")
    public List<TeacherHwDynItem> card_list;

    /**
     * Static nested class, so Gson can create it with no enclosing instance, and Java
     * serialization writes it without an outer object.
     */
    public static class TeacherHwDynItem implements Serializable {

        /**
         * 如果不为null 则高亮
         */
        @SerializedName("top_tag")
        public String top_tag;

        /**
         * card_list> item> top_tag_color 顶部
         */
        @SerializedName("top_tag_color")
        public String top_tag_color;

        /**
         * 0作业 1考情 2月考 3周测 4月测
         */
        @SerializedName("type_id")
        public String type_id;

        /**
         * 状态描述
         */
        @SerializedName("show_date")
        public String show_date;

        /**
         * 第1条 标题
         */
        @SerializedName("title")
        public String title;

        /**
         * 作业名称
         */
        @SerializedName("content")
        public String content;

        /**
         * 学科
         */
        @SerializedName("subject")
        public String subject;

        /**
         * 发布动态时间
         */
        @SerializedName("create_date")
        public String create_date;

        /**
         * 白色转圈 颜色
         */
        @SerializedName("type_name")
        public String type_name;

        /**
         * 20条 扩展描述
         */
        @SerializedName("card_ext_info")
        public List<TeacherHwExpInfo> card_ext_info;
    }

    /**
     * Declares a no-argument constructor, which Gson uses to create each entry.
     */
    public static class TeacherHwExpInfo implements Serializable {
        public TeacherHwExpInfo() {
        }

        /**
         * 分数
         */
        @SerializedName("ext_title")
        public String ext_title;
        /**
         * 渲染底色
         */
        @SerializedName("ext_color")
        public String ext_color;

        /**
         * icon
         */
        @SerializedName("ext_icon")
        public String ext_icon;

    }

}
