/*
 * Gson-mapped picture-book topic entry with its id, image URL, name and picture-book count, kept
 * Serializable so it can be passed by Java serialization.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherPictureBookTopicItem implements Serializable  {

    @SerializedName("topicId")
    public String topicId;

    @SerializedName("imgUrl")
    public String imgUrl;

    @SerializedName("pictureBookCount")
    public int pictureBookCount;

    @SerializedName("topicName")
    public String topicName;
}
