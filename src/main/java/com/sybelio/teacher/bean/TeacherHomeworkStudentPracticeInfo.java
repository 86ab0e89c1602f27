/*
 * Gson model for one practice in a student's homework report: title, practice type, number type,
 * subjective flag, score, total, finish flag, word count, question boxes, time in seconds, a group
 * display mode and a list of groups. The fields declared before the inner classes are private
 * behind getters and setters, while duration, show_type and groups are public with no accessors.
 * PracticeGroup has the same four JSON keys and field types as TeacherHomeworkQuestionGroupInfo.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeacherHomeworkStudentPracticeInfo implements Serializable {
    @SerializedName("title")
    private String title;

    @SerializedName("practice_type")
    private String practice_type;

    /**
     * An int code; TeacherHomeworkCheckedInfo carries a similarly named int, mNumberType, through
     * a Parcel.
     */
    @SerializedName("number_type")
    private int number_type;

    /**
     * Flag stored as an int; a JSON true or false here makes Gson throw rather than map it to 1 or
     * 0.
     */
    @SerializedName("include_subjective")
    private int include_subjective;

    /**
     * Whole-number score: a fractional JSON value such as 92.5 fails to parse here, whereas
     * PracticeGroup.score is a float and accepts it.
     */
    @SerializedName("score")
    private int score;

    @SerializedName("number_total")
    private int number_total;

    /**
     * Int flag; a missing key reads as 0.
     */
    @SerializedName("is_finish")
    private int is_finish;

    @SerializedName("word_count")
    private int word_count;

    /**
     * Null when question_boxes is absent, so code iterating it must check for null first.
     */
    @SerializedName("question_boxes")
    private List<TeacherHomeworkStudentQuestionBoxInfo> question_boxes;

    /** 做题用时 秒 */
    @SerializedName("duration")
    public int duration;

    /**
     * 分组显示类型 0：不显示 1：全显示 2：只显示第一个
     */
    @SerializedName("show_type")
    public int show_type;

    /**
     * groups
     */
    @SerializedName("groups")
    public ArrayList<PracticeGroup> groups;

    public String getTitle() {
        return title;
    }

    /**
     * Non-static inner class: each instance holds a reference to its enclosing
     * TeacherHomeworkStudentPracticeInfo, which Java serialization writes along with it.
     */
    public class PracticeGroup implements Serializable {
        /**
         * name
         */
        @SerializedName("name")
        public String name;

        /**
         * score
         */
        @SerializedName("score")
        public float score;

        /**
         * action
         */
        @SerializedName("action")
        public String action;

        /**
         * ActionParams
         */
        @SerializedName("action_params")
        public Map action_params;

    }

    /**
     * ActionParams
     */
    public class ActionParams implements Serializable {
        /**
         * practice_type
         */
        @SerializedName("practice_type")
        public String practice_type;

        /**
         * homework_id
         */
        @SerializedName("homework_id")
        public String homework_id;

        /**
         * content_type_id
         */
        @SerializedName("content_type_id")
        public long content_type_id;

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPractice_type() {
        return practice_type;
    }

    public void setPractice_type(String practice_type) {
        this.practice_type = practice_type;
    }

    public int getNumber_type() {
        return number_type;
    }

    public void setNumber_type(int number_type) {
        this.number_type = number_type;
    }

    public int getInclude_subjective() {
        return include_subjective;
    }

    public void setInclude_subjective(int include_subjective) {
        this.include_subjective = include_subjective;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getNumber_total() {
        return number_total;
    }

    public void setNumber_total(int number_total) {
        this.number_total = number_total;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public int getWord_count() {
        return word_count;
    }

    public void setWord_count(int word_count) {
        this.word_count = word_count;
    }

    public List<TeacherHomeworkStudentQuestionBoxInfo> getQuestion_boxes() {
        return question_boxes;
    }

    public void setQuestion_boxes(List<TeacherHomeworkStudentQuestionBoxInfo> question_boxes) {
        this.question_boxes = question_boxes;
    }
}
