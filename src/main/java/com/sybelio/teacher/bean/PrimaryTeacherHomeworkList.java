/*
 * Wraps the content array of one list page; getContent returns null, not an empty list, when the
 * key is missing.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the homework list.
 */
public class PrimaryTeacherHomeworkList {

    @SerializedName("content")
    private List<PrimaryTeacherHomeworkInfo> content;

    public List<PrimaryTeacherHomeworkInfo> getContent() {
        return content;
    }
}
