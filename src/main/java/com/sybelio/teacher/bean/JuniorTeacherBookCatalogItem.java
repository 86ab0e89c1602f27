/*
 * Gson-mapped Serializable catalog entry: field id reads the JSON key _id, alongside name and an
 * is_current flag that stays false when absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 课本目录数据
 */
public class JuniorTeacherBookCatalogItem implements Serializable {

    /**
     * 章目录id
     */
    @SerializedName("_id")
    public String id;

    /**
     * 目录名
     */
    @SerializedName("name")
    public String name;
    
    @SerializedName("is_current")
    public boolean is_current;

}
