/*
 * Per-question accuracy for a mock exam, nested three levels deep. Each paper holds question
 * groups read from the themes key, and each group holds sub-questions that carry a rate. Lists and
 * strings default to empty, so absent keys leave non-null values.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 模考试卷每道题目正确率bean
 */
public class MockPaperQuestionsBean {

    @SerializedName("newExamName")
    public String newExamName = "";

    @SerializedName("newExamPaperInfos")
    public List<NewExamPaperInfo> newExamPaperInfos = new ArrayList<>();


    @SerializedName("singleQuestionDetailUrl")
    // 单题目详情的h5链接
    public String singleQuestionDetailUrl = "";

    public static class NewExamPaperInfo {
        @SerializedName("paperId")
        public String paperId = "";

        @SerializedName("paperName")
        public String paperName = "";

        @SerializedName("joinNum")
        public int joinNum;

        @SerializedName("submitNum")
        public int submitNum;

        @SerializedName("themes")
        public List<QuestionItem> questionItems = new ArrayList<>();
    }

    public static class QuestionItem {
        @SerializedName("desc")
        public String desc = "";

        /**
         * averScore and averDuration are floats that read 0 when their keys are absent.
         */
        @SerializedName("averScore")
        public float averScore;

        @SerializedName("averDuration")
        public float averDuration;

        @SerializedName("subQuestions")
        public List<SubQuestionItem> subQuestionItems = new ArrayList<>();
    }

    /**
     * Identifies one sub-question by qid, with index and subIndex as int positions and rate as a
     * float.
     */
    public static class SubQuestionItem {
        @SerializedName("qid")
        public String qid = "";

        @SerializedName("index")
        public int index;

        @SerializedName("subIndex")
        public int subIndex;

        @SerializedName("rate")
        public float rate;
    }
}
