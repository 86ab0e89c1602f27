/*
 * Holds the single MSIntegral_Homework integer read from the "gray" object of
 * TeacherCheckResultByProblemInfo. It is 0 when the key is absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherCheckHomeworkGrayInfo implements Serializable {

    @SerializedName("MSIntegral_Homework")
    private int MSIntegral_Homework;

    public int getMSIntegral_Homework() {
        return MSIntegral_Homework;
    }

    public void setMSIntegral_Homework(int mSIntegral_Homework) {
        MSIntegral_Homework = mSIntegral_Homework;
    }
}
