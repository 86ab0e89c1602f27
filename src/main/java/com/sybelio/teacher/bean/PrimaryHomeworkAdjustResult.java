/*
 * Read-only answer bean; the boolean getter isShowCheck reads show_check, which stays false when
 * the key is missing.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to adjusting a homework: the result text and whether the check entry is shown.
 */
public class PrimaryHomeworkAdjustResult {

    @SerializedName("result")
    private String result;

    @SerializedName("show_check")
    private boolean show_check;

    public String getResult() {
        return result;
    }

    public boolean isShowCheck() {
        return show_check;
    }
}
