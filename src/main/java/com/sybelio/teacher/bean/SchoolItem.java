/*
 * A Serializable Gson bean for a school; the id, name and sort letter each have a getter and a
 * setter.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A school to register in: its id, name, level and the letter it is sorted under.
 */
public class SchoolItem implements Serializable {

    /**
     * The id is a String, unlike the long class ids in MockExamClazzBean, so it is always handled
     * as text.
     */
    @SerializedName("school_id")
    private String school_id;

    @SerializedName("school_name")
    private String school_name;

    @SerializedName("school_level")
    private String school_level;

    /**
     * A missing sort_letters key leaves null until setSort_letters is called.
     */
    @SerializedName("sort_letters")
    private String sort_letters;

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public void setSchool_level(String school_level) {
        this.school_level = school_level;
    }

    public String getSort_letters() {
        return sort_letters;
    }

    public void setSort_letters(String sort_letters) {
        this.sort_letters = sort_letters;
    }
}
