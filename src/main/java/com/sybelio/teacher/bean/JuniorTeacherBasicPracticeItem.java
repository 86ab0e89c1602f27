/*
 * Gson-mapped practice entry with id, names, type, description and flags, holding a list of
 * ContentItem sections. Each section lists ContentTypeItem entries, preview URLs and an ActionType
 * naming a function, parameters and an h5url.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serializable, so Java-serializing it needs every nested list element and the Object-typed values
 * to be serializable as well.
 */
public class JuniorTeacherBasicPracticeItem implements Serializable {
    //id
    @SerializedName("_id")
    public String _id;

    /**
     * 名称
     */
    @SerializedName("name")
    public String name;

    /**
     * 包含的内容
     */
    @SerializedName("contents")
    public ArrayList<ContentItem> contents;

    /**
     * Typed Object, as is related_catalogs, so Gson keeps whatever JSON arrives there as generic
     * maps, lists, numbers or strings.
     */
    @SerializedName("knowledge_points_list")
    public Object knowledge_points_list;

    @SerializedName("custom_name")
    public String custom_name;

    @SerializedName("deleted_at")
    public String deleted_at;

    @SerializedName("related_catalogs")
    public Object related_catalogs;

    @SerializedName("type")
    public String type;

    @SerializedName("description")
    public String description;

    @SerializedName("objective_id")
    public String objective_id;

    @SerializedName("single")
    public int single;

    @SerializedName("used")
    public boolean used;

    public String bookId;

    public class ContentItem implements Serializable {
        @SerializedName("section_name")
        public String section_name;

        @SerializedName("group_type")
        public int group_type;

        @SerializedName("id")
        public String id;

        @SerializedName("content_types")
        public ArrayList<ContentTypeItem> content_types;

        /**
         * The JSON key preview fills preview_urls.
         */
        @SerializedName("preview")
        public List<String> preview_urls = new ArrayList<String>();

        @SerializedName("related_catalog_id")
        public String related_catalog_id;

        @SerializedName("question_size")
        public int question_size;

        @SerializedName("select_num")
        public int select_num;

        /**
         * An object here, whereas JuniorTeacherHomeworkTypeItemBean keeps action_type as a string.
         */
        @SerializedName("action_type")
        public ActionType action_type;
    }

    /**
     * Field url reads the JSON key icon_url.
     */
    public class ContentTypeItem implements Serializable {
        @SerializedName("icon_url")
        public String url ;
        @SerializedName("id")
        public int id;
        @SerializedName("deleted_true")
        public  boolean deleted_true;
        @SerializedName("name")
        public String name;
        @SerializedName("nid")
        public int nid;
        @SerializedName("kp_type")
        public int kp_type;
    }

    public class ActionType implements Serializable {
        @SerializedName("functionname")
        public String functionname;
        /**
         * Raw Map, so Gson fills it with its own generic map of whatever params object arrives.
         */
        @SerializedName("params")
        public Map params;
        @SerializedName("h5url")
        public String h5url;
    }
}
