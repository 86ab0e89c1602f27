/*
 * Gson model of the primary wrong-question packages under "packageList", each with a name, seconds
 * and question ids. PackageListBean takes its selection and cart body from SelectableWrongPackage.
 * Selecting it sets only the package flag, because its questions carry none.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Primary wrong-question packages of the term review: each package with its questions, time and
 * whether it is chosen.
 */
public class PrimaryNationWrongPackage implements Serializable {

    @SerializedName("packageList")
    public List<PackageListBean> packageList = new ArrayList<PackageListBean>();

    public static class PackageListBean extends SelectableWrongPackage {
        @SerializedName("name")
        private String name;
        @SerializedName("seconds")
        private int seconds;
        @SerializedName("questions")
        private List<QuestionsBean> questions = new ArrayList<QuestionsBean>();

        public String getName() {
            return name;
        }

        public int getSeconds() {
            return seconds;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }
    }

    /**
     * Only the question's id is read from each entry.
     */
    public static class QuestionsBean implements Serializable {
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }

    /**
     * The book a question came from, sent back with the question as it was received.
     */
    public static class BookBean implements Serializable {
    }
}
