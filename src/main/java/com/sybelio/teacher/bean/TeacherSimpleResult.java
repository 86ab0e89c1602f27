/*
 * Gson fills both fields. success is false when its key is absent, so such a reply reads as
 * failed.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A plain answer: the result text and a success flag.
 */
public class TeacherSimpleResult {

    @SerializedName("result")
    private String result;

    @SerializedName("success")
    public boolean success;

    public String getResult() {
        return result;
    }
}
