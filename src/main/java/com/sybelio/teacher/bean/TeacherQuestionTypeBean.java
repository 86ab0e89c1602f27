/*
 * Gson fills all four public fields. Because select is public and the bean is Serializable, a
 * changed select value is kept when the bean is serialized with its body.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A question type (question set) of the content to choose, carried in TeacherSelectContentBody:
 * its id and name, the page that previews it and whether it is chosen.
 */
public class TeacherQuestionTypeBean implements Serializable {

    @SerializedName("question_set_id")
    public String question_set_id;

    @SerializedName("question_set_name")
    public String question_set_name;

    @SerializedName("preview_url")
    public String preview_url;

    @SerializedName("select")
    public boolean select;
}
