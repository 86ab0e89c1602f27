/*
 * A group of test papers under one module name, with a description and a score.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherPracticeTestPaperModuleInfo implements Serializable {
    @SerializedName("moduleName")
    public String moduleName;

    @SerializedName("description")
    public String description;

    /**
     * An int score; nothing here relates it to the papers in the list.
     */
    @SerializedName("score")
    public int score;

    @SerializedName("paperList")
    public ArrayList<PrimaryTeacherPracticeTestPaperItem> paperList;
}
