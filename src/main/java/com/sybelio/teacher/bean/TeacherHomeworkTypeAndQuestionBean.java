/*
 * Carries one homework type with its group and question counts, built either in code through the
 * constructor or from JSON by Gson.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

public class TeacherHomeworkTypeAndQuestionBean {

    @SerializedName("id")
    public String id = "";

    @SerializedName("name")
    public String name = "";

    @SerializedName("homeworkLevel")
    public String homeworkLevel = "";

    @SerializedName("group_cnt")
    public int group_cnt;

    @SerializedName("question_cnt")
    public int question_cnt;

    /**
     * Has no SerializedName, so Gson reads and writes it under the key unitInfo.
     */
    public String unitInfo;

    /**
     * Stores every argument as given, so a null id or name replaces the empty-string default.
     */
    public TeacherHomeworkTypeAndQuestionBean(String id, String name, String homeworkLevel, int group_cnt, int question_cnt, String unitInfo) {
        this.id = id;
        this.name = name;
        this.homeworkLevel = homeworkLevel;
        this.group_cnt = group_cnt;
        this.question_cnt = question_cnt;
        this.unitInfo = unitInfo;
    }

}
