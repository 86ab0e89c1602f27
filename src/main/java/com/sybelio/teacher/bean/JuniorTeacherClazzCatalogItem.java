package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 老师班级和课本目录数据
 */
public class JuniorTeacherClazzCatalogItem implements Serializable {

    /**
     * 班级id
     */
    @SerializedName("clazz_id")
    public long clazz_id;

    /**
     * 班级标准名称
     */
    @SerializedName("clazz_name")
    public String clazz_name;

    /**
     * 班级自定义名称
     */
    @SerializedName("original_clazz_name")
    public String original_clazz_name;

    /**
     * 年级id
     */
    @SerializedName("grade_id")
    public int grade_id;

    /**
     * 书本目录列表
     */
    @SerializedName("book_catalog_list")
    public ArrayList<JuniorTeacherBookCatalogItem> book_catalog_list;
}
