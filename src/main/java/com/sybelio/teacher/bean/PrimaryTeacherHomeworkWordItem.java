/*
 * An English word and its Chinese meaning, as two strings mapped by Gson.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherHomeworkWordItem implements Serializable {
    @SerializedName("englishWord")
    public String englishWord;

    @SerializedName("chineseWord")
    public String chineseWord;
}
