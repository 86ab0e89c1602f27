/*
 * Gson-mapped wrapper that holds the "school_list" JSON array as a list of SchoolItem. It is
 * Java-serializable as a whole.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolListItem implements Serializable {

    @SerializedName("school_list")
    private List<SchoolItem> school_list = new ArrayList<SchoolItem>();

    public List<SchoolItem> getSchool_list() {
        return school_list;
    }

    public void setSchool_list(List<SchoolItem> school_list) {
        this.school_list = school_list;
    }
}
