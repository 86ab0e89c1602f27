/*
 * Built either by Gson from the id, name and select keys or through the three-argument
 * constructor. select is a public field, so list code can change it without a setter.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherHomeworkUnitSubItemBean implements Serializable {
    /**
     * id:子单元id name:子单元名字 select:是否选中
     */
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("select")
    public boolean select;

    public TeacherHomeworkUnitSubItemBean(String id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }
}
