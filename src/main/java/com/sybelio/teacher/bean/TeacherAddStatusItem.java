/*
 * Gson-mapped public-field record with check and could_add flags, a could_not_add_text message, an
 * auth state, a subject key, name and code, and a teacher's id, name and avatar. Unlike most beans
 * here, it is not Serializable.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class TeacherAddStatusItem {

    @SerializedName("check")
    public boolean check;

    @SerializedName("could_add")
    public boolean could_add;

    @SerializedName("could_not_add_text")
    public String could_not_add_text;

    @SerializedName("auth_state")
    public boolean auth_state;

    @SerializedName("subject_key")
    public int subject_key;

    @SerializedName("subject_name")
    public String subject_name;

    @SerializedName("teacher_id")
    public long teacher_id;

    @SerializedName("teacher_name")
    public String teacher_name;

    @SerializedName("teacher_avatar")
    public String teacher_avatar;

    @SerializedName("subject")
    public String subject;
}
