/*
 * A unit with id, name, default flag and sections. Gson fills it into private fields, which are
 * read through getters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrimaryUnit implements Serializable{

    @SerializedName("unitId")
    private String mUnitId = "";
    @SerializedName("cname")
    private String mCname = "";
    @SerializedName("defaultUnit")
    private boolean isDefault = false;

    /**
     * Starts as an empty list, so getSections is non-null when the key is missing. The getter
     * hands out this same list, so callers who modify it change the unit.
     */
    @SerializedName("sections")
    private List<PrimarySection> mSections = new ArrayList<PrimarySection>();

    public String getmUnitId() {
        return mUnitId;
    }

    public String getmCname() {
        return mCname;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public List<PrimarySection> getSections() {
        return mSections;
    }
}
