/*
 * A page of exam report items with the paging fields the server sends alongside them.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherTestPracticeReportListInfo implements Serializable {
    /**
     * The items for this page; null when the key is absent.
     */
    @SerializedName("content")
    public ArrayList<PrimaryTeacherTestPracticeReportItem> content;

    /**
     * The total pages, total elements, first and last flags, sort, size and number are copied
     * verbatim. None of them is checked against the length of content.
     */
    @SerializedName("totalPages")
    public int totalPages;

    @SerializedName("totalElements")
    public int totalElements;

    @SerializedName("last")
    public boolean last;

    @SerializedName("first")
    public boolean first;

    @SerializedName("sort")
    public String sort;

    @SerializedName("numberOfElements")
    public int numberOfElements;

    @SerializedName("size")
    public int size;

    @SerializedName("number")
    public int number;
}
