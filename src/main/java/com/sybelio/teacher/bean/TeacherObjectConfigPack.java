package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A read-only Gson bean with no setters. The "" defaults hold for absent keys, but an explicit
 * JSON null still overwrites them.
 */
public class TeacherObjectConfigPack {

    @SerializedName("_id")
    private String mId = "";

    @SerializedName("name")
    private String mName = "";

    @SerializedName("description")
    private String mDescrition = "";

    @SerializedName("custom_name")
    private String mCusomName = "";

    @SerializedName("used")
    private boolean mUsed;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDescrition() {
        return mDescrition;
    }

    public String getCusomName() {
        return mCusomName;
    }

    public boolean isUsed() {
        return mUsed;
    }
}
