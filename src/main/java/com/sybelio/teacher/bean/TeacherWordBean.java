/*
 * Gson fills name and select. Both are public, so the select flag can be changed on the word
 * directly.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A word of the content to choose; select tells whether it stays in.
 */
public class TeacherWordBean implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("select")
    public boolean select;
}
