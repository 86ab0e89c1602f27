/*
 * Top-level reply for test practice reports, holding a result string, a domain, a detail URL and
 * one paged list object.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherTestPracticeReportInfo implements Serializable {
    @SerializedName("result")
    public String result;

    @SerializedName("domain")
    public String domain;

    @SerializedName("exam_detail_url")
    public String exam_detail_url;

    /**
     * Despite its name, this key maps to a single paged object; the items sit in its content list.
     */
    @SerializedName("exam_list")
    public PrimaryTeacherTestPracticeReportListInfo exam_list;
}
