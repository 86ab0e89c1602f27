/*
 * Bundles a position with either a unit list or a section id string so the pair can be passed as
 * one Serializable value.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherHomeworkUnitIntent implements Serializable {

    /**
     * The JSON key is spelled postion, matching the field.
     */
    @SerializedName("postion")
    public int postion;

    @SerializedName("unit_list")
    public List<TeacherHomeworkUnitBean> unit_list = new ArrayList<TeacherHomeworkUnitBean>();
    @SerializedName("sectionIds")
    public String sectionIds;

    public TeacherHomeworkUnitIntent() {
        super();
    }


    /**
     * Leaves unit_list as the empty list it starts with.
     */
    public TeacherHomeworkUnitIntent(int postion, String sectionIds) {
        super();
        this.postion = postion;
        this.sectionIds = sectionIds;
    }


    /**
     * Leaves sectionIds null.
     */
    public TeacherHomeworkUnitIntent(List<TeacherHomeworkUnitBean> unit_list, int postion) {
        super();
        this.unit_list = unit_list;
        this.postion = postion;
    }


}
