package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One homework list filter: the key sent back to the server and the name shown.
 */
public class JuniorTeacherFilterInfo {

    @SerializedName("key")
    private String key;

    @SerializedName("name")
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
