/*
 * Holds a teacher's class list response: the classes with their subjects and function entries,
 * plus notice text and flower and points links at the top level.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeacherJxtClazzListMainData implements Serializable {

    @SerializedName("clazz_list")
    public List<TeacherJxtClassInfo> clazz_list;

    /**
     * One class entry; Gson fills it from each clazz_list element.
     */
    public static class TeacherJxtClassInfo implements Serializable {

        @SerializedName("clazz_id")
        public long clazzId;

        @SerializedName("clazz_name")
        public String clazzName;

        @SerializedName("group_id")
        public long groupId;

        @SerializedName("clazz_subject_list")
        public List<String> clazzSubjectList;

        @SerializedName("clazz_function_list")
        public List<ClazzFunctionList> clazzFunctionList;

        @SerializedName("clazz_ext_title")
        public String clazzExtTitle;
        @SerializedName("clazz_ext_info")
        public String clazzExtInfo;
        @SerializedName("clazz_ext_content")
        public String clazzExtContent;

        /**
         * Has no SerializedName, so Gson matches the key is_add_temp_group by field name, and it
         * reads false when absent.
         */
        public boolean is_add_temp_group;
    }

    public static class ClazzFunctionList implements Serializable {

        /**
         * Expose only takes effect when the Gson instance is built to exclude unannotated fields;
         * otherwise it changes nothing.
         */
        @SerializedName("function_type")
        @Expose
        public String functionType;

        @SerializedName("function_key")
        @Expose
        public String functionKey;

        @SerializedName("text")
        @Expose
        public String text;

        /**
         * Boxed Integer, so a missing index stays null.
         */
        @SerializedName("index")
        @Expose
        public Integer index;

    }

    @SerializedName("is_default")
    public boolean is_default;

    @SerializedName("top_notice_content")
    public String top_notice_content;

    @SerializedName("flower_url")
    @Expose
    public String flowerUrl;

    @SerializedName("integral_url")
    @Expose
    public String integralUrl;

    @SerializedName("total_integral")
    @Expose
    public int totalIntegral;

}
