/*
 * Holds one numbered sub-item of a student's homework result, filled by Gson through the
 * SerializedName keys and read through plain getters and setters; keys missing from the JSON leave
 * seq null and both ints at 0.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherHomeworkStudentSubContentInfo implements Serializable {
    @SerializedName("seq")
    private String seq;
    @SerializedName("can_answer")
    private int can_answer;
    @SerializedName("is_right")
    private int is_right;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public int getCan_answer() {
        return can_answer;
    }

    public void setCan_answer(int can_answer) {
        this.can_answer = can_answer;
    }

    public int getIs_right() {
        return is_right;
    }

    public void setIs_right(int is_right) {
        this.is_right = is_right;
    }
}
