/*
 * Gson-mapped Serializable class entry with a grade id, class id and full class name, read and
 * written through getters and setters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 班级列表
 */

public class JuniorTeacherClassInfo implements Serializable {
    @SerializedName("grade_id")
    private int grade_id;
    /**
     * Held as a String here, while JuniorTeacherClazzCatalogItem holds its clazz_id as a long.
     */
    @SerializedName("clazz_id")
    private String clazz_id;
    @SerializedName("full_clazz_name")
    private String full_clazz_name;

    public String getClazz_id() {
        return clazz_id;
    }

    public void setClazz_id(String clazz_id) {
        this.clazz_id = clazz_id;
    }

    /**
     * Returns full_clazz_name; the matching setter is setFull_clazz_name.
     */
    public String getClazz_name() {
        return full_clazz_name;
    }

    public void setFull_clazz_name(String full_clazz_name) {
        this.full_clazz_name = full_clazz_name;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

}
