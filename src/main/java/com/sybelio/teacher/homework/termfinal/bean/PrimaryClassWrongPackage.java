package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Primary class wrong-question packages of the term review: the class's common mistakes, each
 * package with its questions, time and whether it is well chosen.
 */
public class PrimaryClassWrongPackage implements Serializable {

    @SerializedName("description")
    public String description = "";

    @SerializedName("packages")
    public List<PackagesBean> packages = new ArrayList<PackagesBean>();

    public static class PackagesBean extends SelectableWrongPackage {
        /**
         * The content type the package is put in the cart under.
         */
        public String type = "";
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("description")
        private String description;
        @SerializedName("isWellChosen")
        private boolean isWellChosen;
        @SerializedName("seconds")
        private int seconds;
        @SerializedName("questions")
        private List<QuestionsBean> questions = new ArrayList<QuestionsBean>();

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public boolean isIsWellChosen() {
            return isWellChosen;
        }

        public int getSeconds() {
            return seconds;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }
    }

    public static class QuestionsBean implements Serializable {
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
