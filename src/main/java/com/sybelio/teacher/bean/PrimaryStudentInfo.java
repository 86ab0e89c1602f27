/*
 * Serializable record linking a user id and name with an answer position and a student position,
 * filled by the four-argument constructor or by setters.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;

public class PrimaryStudentInfo implements Serializable {
    private long user_id;
    private String user_name;

    // 绑定的答案位置
    private int mAnswerPos;

    // 绑定的学生位置
    private int mStudentPos;

    /**
     * Leaves the id and both positions at 0 and the name null until setters are called.
     */
    public PrimaryStudentInfo() {
    }

    /**
     * The two int arguments go to the answer and student positions in that order.
     */
    public PrimaryStudentInfo(long user_id, String user_name, int ansPos, int studentPos) {
        super();
        this.user_id = user_id;
        this.user_name = user_name;
        this.mAnswerPos = ansPos;
        this.mStudentPos = studentPos;
    }

    public long getUser_id() {
        return this.user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getmAnswerPos() {
        return mAnswerPos;
    }

    public void setmAnswerPos(int mAnswerPos) {
        this.mAnswerPos = mAnswerPos;
    }

    public int getmStudentPos() {
        return mStudentPos;
    }

    public void setmStudentPos(int mStudentPos) {
        this.mStudentPos = mStudentPos;

    }

}
