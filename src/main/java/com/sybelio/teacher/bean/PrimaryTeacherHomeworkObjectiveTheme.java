/*
 * A theme id and its display name, mapped by Gson from the themeId and themeName keys.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherHomeworkObjectiveTheme implements Serializable {
    @SerializedName("themeId")
    public String themeId;

    @SerializedName("themeName")
    public String themeName;
}
