/*
 * Groups TermReviewTypeItem modules under one term review type and its display name. The list
 * stays null when the JSON omits modules.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TermReviewModuleItem implements Serializable{
    @SerializedName("termReviewType")
    public String termReviewType;
    @SerializedName("termReviewTypeName")
    public String termReviewTypeName;
    @SerializedName("modules")
    public ArrayList<TermReviewTypeItem> modules;

    /**
     * Static and shared by every instance; it holds "BASIC" as a value that termReviewType can be
     * compared with.
     */
    public static String BASIC_TYPE = "BASIC";

}
