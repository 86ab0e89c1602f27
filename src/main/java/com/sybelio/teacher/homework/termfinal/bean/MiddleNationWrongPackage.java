/*
 * Gson model of a middle school wrong-question answer: a description and a package list, each
 * package with its id, titles, recommend flag, count, seconds and questions. Packages extend
 * SelectableWrongPackage, so TermViewListAdapter can toggle them and store their cart body. Lists
 * start empty, so a key missing from the answer still leaves an empty list rather than null.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Middle school nation wrong-question packages of the term review: the questions often got wrong nation wide,
 * in packages with their questions and time.
 */
public class MiddleNationWrongPackage implements Serializable {

    @SerializedName("description")
    public String description = "";

    @SerializedName("package_list")
    public List<PackageListBean> package_list = new ArrayList<PackageListBean>();

    public List<PackageListBean> getPackage_list() {
        return package_list;
    }

    /**
     * tab and subTab carry no annotation, so Gson reads them under their field names; they keep ""
     * when absent.
     */
    public static class PackageListBean extends SelectableWrongPackage {
        /**
         * Tab and sub-tab the package was listed under.
         */
        public String tab = "";
        public String subTab = "";
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("sub_title")
        private String sub_title;
        @SerializedName("is_recommend")
        private boolean is_recommend;
        @SerializedName("cnt")
        private int cnt;
        @SerializedName("seconds")
        private int seconds;
        @SerializedName("question_info_list")
        private List<QuestionInfoListBean> question_info_list = new ArrayList<QuestionInfoListBean>();

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public boolean is_recommend() {
            return is_recommend;
        }

        public int getCnt() {
            return cnt;
        }

        public int getSeconds() {
            return seconds;
        }

        public List<QuestionInfoListBean> getQuestion_info_list() {
            return question_info_list;
        }

        /**
         * Unlike the base version, this only flags the questions; the package's own selected flag
         * is set by setSelected, which togglePackage calls just before.
         */
        @Override
        public void setAllQuestionSelected(boolean selected) {
            for (QuestionInfoListBean question : question_info_list) {
                question.is_selected = selected;
            }
        }
    }

    /**
     * is_selected comes from the answer and is changed only by
     * PackageListBean.setAllQuestionSelected, which reaches the private field from the enclosing
     * class.
     */
    public static class QuestionInfoListBean implements Serializable {
        @SerializedName("docId")
        private String docId;
        @SerializedName("seconds")
        private int seconds;
        @SerializedName("is_selected")
        private boolean is_selected;

        public String getDocId() {
            return docId;
        }

        public int getSeconds() {
            return seconds;
        }

        public boolean isIs_selected() {
            return is_selected;
        }
    }
}
