/*
 * Gson model of one question package in the content response, holding its name, duration in
 * seconds, question count, question list, type name and assignment flag, plus a local selection
 * flag.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TermReviewContentPackage implements Serializable {

    public boolean isSelect = false;

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("seconds")
    public int seconds;
    /**
     * Read from its own JSON key rather than derived from questions.size(), so the two can differ.
     */
    @SerializedName("questionNum")
    public int questionNum;
    @SerializedName("questions")
    public ArrayList<TermReviewContentQuestion> questions;
    @SerializedName("typeName")
    public String typeName;
    @SerializedName("showAssigned")
    public boolean showAssigned;
    @SerializedName("objectiveConfigType")
    public String objectiveConfigType;
}
