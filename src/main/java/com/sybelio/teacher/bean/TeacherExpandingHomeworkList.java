/*
 * One page of expanding homework: the items in content plus paging metadata. Page numbers start at
 * 0, so with totalPages 3 the pages run from number 0 to 2.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeacherExpandingHomeworkList implements Serializable {

    //拓展作业列表
    @SerializedName("content")
    public List<TeacherExpandingHomeworkItem> content;

    @SerializedName("totalElements")
    public int totalElements; // 总项数

    @SerializedName("totalPages")
    public int totalPages; // 总页数

    @SerializedName("last")
    public boolean last; // 是否是最后一页

    @SerializedName("numberOfElements")
    public int numberOfElements; // 当前页中的元素总数

    @SerializedName("first")
    public boolean first; // 是否是首页

    @SerializedName("sort")
    public String sort; // 排序类型

    @SerializedName("size")
    public int size; // 每页面显示的数目

    @SerializedName("number")
    public int number; // 页码,从0开始
}
