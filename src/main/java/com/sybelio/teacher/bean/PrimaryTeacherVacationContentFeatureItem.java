/*
 * Pairs a content feature title with its description text, as Gson reads it for a book plan's
 * contentFeatures list.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherVacationContentFeatureItem implements Serializable{

    @SerializedName("title")
    public String title;
    @SerializedName("features")
    public String features;

}
