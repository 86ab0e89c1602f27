/*
 * Reply listing the classes that have test practice reports, under "clazz_list".
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherTestPracticeReportClazzInfo implements Serializable {
    @SerializedName("result")
    public String result;

    /**
     * Null when "clazz_list" is absent.
     */
    @SerializedName("clazz_list")
    public ArrayList<PrimaryTeacherTestPracticeReportClazzItem> clazz_list;
}
