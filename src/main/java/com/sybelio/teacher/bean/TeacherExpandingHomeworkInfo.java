/*
 * Gson-mapped expanding-homework response: a result code, a domain, a report URL and one page of
 * homework in TeacherExpandingHomeworkList.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherExpandingHomeworkInfo implements Serializable{

    // 返回码
    @SerializedName("result")
    public String result;

    //拓展作业列表域名
    @SerializedName("domain")
    public String domain;

    //报告url
    @SerializedName("report_url")
    public String report_url;

    //拓展作业列表
    @SerializedName("hw_list")
    public TeacherExpandingHomeworkList hw_list;

}
