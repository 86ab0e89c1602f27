/*
 * Holds one picture book class level, an id and a display name parsed from JSON by Gson.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherPictureBookClazzLevelItem implements Serializable{

    @SerializedName("levelId")
    public String levelId;

    @SerializedName("levelName")
    public String levelName;

}
