/*
 * Mock-exam list response: an int number plus exam entries read from the content key, which
 * default to an empty list. Each MockExamBean keeps startAt and stopAt as raw strings and the join
 * counts as ints.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 模考列表bean
 */
public class MockExamListBean {

    @SerializedName("number")
    public int number;

    @SerializedName("content")
    public List<MockExamBean> examBeanList = new ArrayList<>();


    public static class MockExamBean {
        @SerializedName("newExamName")
        public String newExamName;

        @SerializedName("startAt")
        public String startAt;

        @SerializedName("stopAt")
        public String stopAt;

        @SerializedName("jointNum")
        public int jointNum;

        @SerializedName("unJointNum")
        public int unJointNum;

        @SerializedName("oldExam")
        public boolean oldExam;

        @SerializedName("newExamId")
        public String newExamId;

        /**
         * Reads false when absent from JSON, and banReason then stays null.
         */
        @SerializedName("banView")
        public boolean banView;

        @SerializedName("banReason")
        public String banReason;
    }
}
