/*
 * One student's mock result: a float score against an int total, and question groups read from the
 * themes key. Each group lists question details, and each detail lists its own sub-questions. All
 * lists start empty, so absent keys leave them non-null.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 模考单个学生详情结果bean
 */
public class MockStudentDetailResultBean {

    @SerializedName("score")
    public float score = 0;

    /**
     * totalScore is an int while score is a float, so a fractional value fits only in score.
     */
    @SerializedName("totalScore")
    public int totalScore = 0;

    @SerializedName("themes")
    public List<MockResultBean> resultBeenList = new ArrayList<>();

    public static class MockResultBean {
        @SerializedName("desc")
        public String desc = "";

        @SerializedName("newExamQuestionDetailToQuestions")
        public List<MockQuestionDetail> questionDetails = new ArrayList<>();
    }

    public static class MockQuestionDetail {
        @SerializedName("qid")
        public String qid = "";
        @SerializedName("oral")
        public boolean oral  = false; // true - 语音，false -知识题

        @SerializedName("subQuestions")
        public List<MockSubQuestionDetail> details = new ArrayList<>();

    }

    public static class MockSubQuestionDetail {
        @SerializedName("qid")
        public String qid = "";

        @SerializedName("index")
        public int index;

        @SerializedName("group")
        public boolean group;
    }
}
