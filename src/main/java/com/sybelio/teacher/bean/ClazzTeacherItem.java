/*
 * One subject slot in a class's teacher list, mapped from JSON. It holds the subject key and name,
 * the auth and could-add flags with a reason text, and the assigned teacher's id, name and avatar.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClazzTeacherItem implements Serializable{
    //科目key
    @SerializedName("subject_key")
    public int subject_key;
    //科目名称
    @SerializedName("subject_name")
    public String subject_name;
    //是否对该科目已认证
    @SerializedName("auth_state")
    public boolean auth_state;
    //是否可以对该科目添加教师
    @SerializedName("could_add")
    public boolean could_add;
    //无法对该科目添加教师的原因
    @SerializedName("could_not_add_text")
    public String could_not_add_text;
    //教师id
    @SerializedName("teacher_id")
    public String teacher_id;
    //教师姓名
    @SerializedName("teacher_name")
    public String teacher_name;
    //头像
    @SerializedName("teacher_avatar")
    public String teacher_avatar;
    @SerializedName("subject")
    public String subject;


    /**
     * Sets only subject and turns could_add on, so a newly built item allows adding a teacher;
     * every other field keeps its default.
     */
    public ClazzTeacherItem (String subject) {
        this.subject = subject;
        could_add = true;
    }

}
