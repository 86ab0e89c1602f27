/*
 * Gson fills both public fields. deletable is false when its key is absent, so such a template
 * counts as not deletable.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A comment template; the teacher's own templates are deletable.
 */
public class TeacherCommentItem implements Serializable {

    @SerializedName("comment")
    public String comment;

    @SerializedName("deletable")
    public boolean deletable;
}
