/*
 * A class id, the class name and a group id, with both ids held as longs.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherTestPracticeReportClazzItem implements Serializable {
    @SerializedName("clazzId")
    public long clazzId;

    @SerializedName("clazzName")
    public String clazzName;

    @SerializedName("groupId")
    public long groupId;
}
