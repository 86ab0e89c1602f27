/*
 * Mock results for a class: exam name, student and join counts, a single flag, the paper total,
 * per-student rows read from the students key, and a detail url. Defaults keep strings empty,
 * counts at 0 and the list non-null when keys are missing.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 模考成绩数据bean
 */
public class MockStudentResultData {

    @SerializedName("newExamName")
    public String newExamName = "";

    @SerializedName("studentNum")
    public int studentNum = 0;

    @SerializedName("joinNum")
    public int joinNum = 0;

    @SerializedName("single")
    public boolean single = false;

    @SerializedName("paperTotalScore")
    public int paperTotalScore = 0;

    @SerializedName("students")
    public List<MockStudentResultBean> studentResultBeanList = new ArrayList<>();

    @SerializedName("studentDetailUrl")
    public String studentDetailUrl = "";


    public static class MockStudentResultBean {

        @SerializedName("userId")
        public String userId = "";

        @SerializedName("userName")
        public String userName = "";

        @SerializedName("begin")
        public boolean begin;

        /**
         * Untyped map: Gson fills it with whatever JSON arrives, so numbers come back as Double
         * and nested objects as maps.
         */
        @SerializedName("parameters")
        public Map<String, Object> parameters;

        @SerializedName("paperName")
        public String paperName = "";

        @SerializedName("score")
        public float score;

        @SerializedName("scoreStr")
        public String scoreStr = "";

        @SerializedName("durationStr")
        public String durationStr = "";


    }
}
