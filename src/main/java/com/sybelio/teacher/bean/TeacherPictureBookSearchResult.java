/*
 * Holds one page of picture-book search results as Gson maps them from JSON: the page number, the
 * page count, the total size, and the list of items on that page.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherPictureBookSearchResult implements Serializable {

    @SerializedName("page_count")
    public int page_count;

    @SerializedName("page_num")
    public int page_num;

    @SerializedName("picture_book_list")
    public ArrayList<PrimaryTeacherPictureBookItem> picture_book_list;

    @SerializedName("total_size")
    public int total_size;
}
