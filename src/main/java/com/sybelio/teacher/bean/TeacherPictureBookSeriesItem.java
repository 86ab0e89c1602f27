/*
 * Gson-mapped picture-book series entry with its id, image URL, name and picture-book count, kept
 * Serializable so it can be passed by Java serialization.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherPictureBookSeriesItem implements Serializable  {

    @SerializedName("seriesId")
    public String seriesId;

    @SerializedName("imgUrl")
    public String imgUrl;

    @SerializedName("pictureBookCount")
    public int pictureBookCount;

    @SerializedName("seriesName")
    public String seriesName;
}
