/*
 * Holds one sub-item of a homework's class-wide result; Gson fills the private fields and callers
 * read them through the getters and setters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherHomeworkSubContentInfo implements Serializable {
    @SerializedName("seq")
    private String seq;
    @SerializedName("can_answer")
    private int can_answer;
    /**
     * Parsed as a float, so a JSON number such as 0.85 keeps its fraction.
     */
    @SerializedName("accuracy")
    private float accuracy;
    @SerializedName("wait_crt_count")
    private int wait_crt_count;

    /**
     * Public with no accessor, unlike the other fields, so callers read it directly; it stays null
     * when localize_score is absent.
     */
    @SerializedName("localize_score")
    public String localizeScore;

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

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public int getWait_crt_count() {
        return wait_crt_count;
    }

    public void setWait_crt_count(int wait_crt_count) {
        this.wait_crt_count = wait_crt_count;
    }
}
