/*
 * Describes one selectable unit with its sub-units, for Gson parsing and Java serialization; the
 * JSON key name fills title.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherHomeworkUnitBean implements Serializable {
    /**
     * id:id name:单元名字 select:是否选中 sub_list:子单元列表
     */
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String title;

    @SerializedName("select")
    public boolean select;

    @SerializedName("sub_list")
    public List<TeacherHomeworkUnitSubItemBean> subList = new ArrayList<TeacherHomeworkUnitSubItemBean>();

    /**
     * Keeps the passed list itself, so later changes by the caller show here, and a null argument
     * replaces the empty default list.
     */
    public TeacherHomeworkUnitBean(String id, String title, boolean select,
                                   List<TeacherHomeworkUnitSubItemBean> subList) {
        this.title = title;
        this.id = id;
        this.select = select;
        this.subList = subList;
    }
}
