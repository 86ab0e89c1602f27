/*
 * Holds one practice parsed from JSON by Gson: its id, name, lesson id, category and list of
 * PrimaryQuestion entries, all exposed through getters only.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BasicAppBean {

    @SerializedName("practiceId")
    private String practiceId;

    @SerializedName("practiceName")
    private String practiceName;

    public String getLessonId() {
        return lessonId;
    }

    @SerializedName("lessonId")
    private String lessonId;

    public String getPracticeName() {
        return practiceName;
    }


    public String getPracticeId() {
        return practiceId;
    }

    @SerializedName("practiceCategory")
    private String practiceCategory;

    public String getPracticeCategory() {
        return practiceCategory;
    }

    public List<PrimaryQuestion> getQuestionList() {
        return questionList;
    }

    /**
     * The list starts out empty, so when the JSON has no "questions" key the getter returns an
     * empty list rather than null.
     */
    @SerializedName("questions")

    private List<PrimaryQuestion> questionList = new ArrayList<>();


}
