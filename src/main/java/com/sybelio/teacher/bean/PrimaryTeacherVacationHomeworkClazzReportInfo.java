/*
 * Response for one class's vacation homework report, filled by Gson from JSON. It holds a result
 * string, the package panorama for that class and a CDN base URL.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherVacationHomeworkClazzReportInfo implements Serializable{

    @SerializedName("result")
    public String result;
    @SerializedName("vacationHomeworkPackagePanorama")
    public PrimaryTeacherVacationHomeworkReportInfo vacationHomeworkPackagePanorama;  //班级 最新发布包（总）
    @SerializedName("cdnBaseUrl")
    public String cdnBaseUrl;

}
