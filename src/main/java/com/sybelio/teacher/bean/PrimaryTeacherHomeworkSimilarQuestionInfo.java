/*
 * A Serializable Gson bean carrying similar questions together with the class, group and homework
 * they belong to; every field has a getter, but only focusIndex has a setter, so the starting
 * question can be moved while everything else stays as received.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Similar questions offered for a homework's class: the question ids, the one to show first and
 * where to preview and assign them.
 */
public class PrimaryTeacherHomeworkSimilarQuestionInfo implements Serializable {

    /**
     * A position in questions that is never checked here; for example 0 with an empty list points
     * at no question.
     */
    @SerializedName("focusIndex")
    private int focusIndex;

    @SerializedName("questions")
    private List<String> questions;

    @SerializedName("previewUrl")
    private String previewUrl;

    @SerializedName("typeName")
    private String typeName;

    /**
     * clazzId and groupId are longs and read 0 when their keys are absent.
     */
    @SerializedName("clazzId")
    private long clazzId;

    @SerializedName("clazzName")
    private String clazzName;

    @SerializedName("groupId")
    private long groupId;

    /**
     * homework_id keeps its underscore spelling, while the other keys are camelCase.
     */
    @SerializedName("homework_id")
    private String homework_id;

    public int getFocusIndex() {
        return focusIndex;
    }

    public void setFocusIndex(int focusIndex) {
        this.focusIndex = focusIndex;
    }

    public List<String> getQuestions() {
        return questions;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public long getClazzId() {
        return clazzId;
    }

    public String getClazzName() {
        return clazzName;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getHomework_id() {
        return homework_id;
    }
}
