/*
 * Gson-mapped titled list of JuniorTeacherHomeworkTypeItemBean nodes with an int type.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选类型数据list
 */
public class JuniorTeacherHomeworkTypeListBean implements Serializable {
    /**
     * Title starts as an empty string and nodes as an empty list; Gson, using the implicit
     * no-argument constructor, keeps these when the keys are absent.
     */
    @SerializedName("title")
    public String title = "";

    @SerializedName("type")
    public int type;

    @SerializedName("nodes")
    public List<JuniorTeacherHomeworkTypeItemBean> nodes = new ArrayList<JuniorTeacherHomeworkTypeItemBean>();

}
