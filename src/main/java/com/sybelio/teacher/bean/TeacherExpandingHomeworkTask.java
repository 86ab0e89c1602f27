/*
 * One task of an expanding-homework item: its name and its count.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherExpandingHomeworkTask implements Serializable {

    //任务名称
    @SerializedName("name")
    public String name;

    //任务数量
    @SerializedName("number")
    public int number;
}
