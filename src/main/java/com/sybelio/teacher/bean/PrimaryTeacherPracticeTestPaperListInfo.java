/*
 * Top-level reply for practice test papers: a result string, a domain, a preview URL and the paper
 * modules.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherPracticeTestPaperListInfo implements Serializable {
    @SerializedName("result")
    public String result;

    @SerializedName("domain")
    public String domain;

    /**
     * Snake_case key names match the field names, so the JSON is read without renaming.
     */
    @SerializedName("preview_url")
    public String preview_url;

    @SerializedName("paper_module_list")
    public ArrayList<PrimaryTeacherPracticeTestPaperModuleInfo> paper_module_list;
}
