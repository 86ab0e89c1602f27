/*
 * Reply received after a teacher assigns vacation homework, carrying a result string and the
 * remaining integral balance.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 老师布置假期作业后返回结果
 */

public class JuniorTeacherVacationAssignResultInfo implements Serializable{
    @SerializedName("result")
    public String result;//结果
    @SerializedName("integral")
    public int integral;//当前还剩多少学豆
}
