/*
 * A Gson-mapped record of one class with its subject and book, carrying the book's units as a
 * nested list. Every field is public and set directly during deserialization.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherClazzCatalogItem implements Serializable{
    @SerializedName("clazzId")
    public long clazzId;

    @SerializedName("clazzName")
    public String clazzName;

    @SerializedName("clazzLevel")
    public int clazzLevel;

    @SerializedName("groupId")
    public long groupId;

    @SerializedName("subject")
    public String subject;
    
    @SerializedName("subjectName")
    public String subjectName;

    @SerializedName("bookId")
    public String bookId;

    /**
     * Gson leaves this null when the reply has no unitList key.
     */
    @SerializedName("unitList")
    public ArrayList<PrimaryTeacherBookCatalogItem> unitList;
}
