/*
 * Gson model for one question in a student's answers: a sequence label, a group flag, a
 * next-in-group value, question id, a right-or-wrong flag and sub-content entries, all private
 * behind getter and setter pairs. It parallels TeacherHomeworkQuestionDataInfo, replacing accuracy
 * and the waiting-correction count with is_right and using TeacherHomeworkStudentSubContentInfo
 * elements.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeacherHomeworkStudentQuestionDataInfo implements Serializable {
    @SerializedName("seq")
    private String seq;

    @SerializedName("is_group")
    private int is_group;

    @SerializedName("group_next")
    private int group_next;

    @SerializedName("question_id")
    private String question_id;

    /**
     * An int flag: an absent key gives 0, the same as an explicit 0, and a JSON true or false
     * fails to parse.
     */
    @SerializedName("is_right")
    private int is_right;

    @SerializedName("sub_content_datas")
    private List<TeacherHomeworkStudentSubContentInfo> sub_content_datas;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public int getIs_group() {
        return is_group;
    }

    public void setIs_group(int is_group) {
        this.is_group = is_group;
    }

    public int getGroup_next() {
        return group_next;
    }

    public void setGroup_next(int group_next) {
        this.group_next = group_next;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public int getIs_right() {
        return is_right;
    }

    public void setIs_right(int is_right) {
        this.is_right = is_right;
    }

    public List<TeacherHomeworkStudentSubContentInfo> getSub_content_datas() {
        return sub_content_datas;
    }

    public void setSub_content_datas(List<TeacherHomeworkStudentSubContentInfo> sub_content_datas) {
        this.sub_content_datas = sub_content_datas;
    }
}
