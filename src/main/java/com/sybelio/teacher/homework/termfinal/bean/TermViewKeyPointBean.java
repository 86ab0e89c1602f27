/*
 * Gson model of the key point answer under "packages", each package with an id, name, knowledge
 * point name, seconds and questions. KeyPointLoader parses it and attaches cart bodies from the
 * same JSON array by position. It marks a package selected when the package's id is a key of the
 * cart's map for the content type.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Key point packages of the term view: each package with its questions, time and knowledge point.
 */
public class TermViewKeyPointBean implements Serializable {

    @SerializedName("packages")
    public List<PackagesBean> packages = new ArrayList<PackagesBean>();

    public static class PackagesBean extends SelectableWrongPackage {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("knowledgePointName")
        private String knowledgePointName;
        @SerializedName("seconds")
        private int seconds;
        @SerializedName("questions")
        private List<TermViewQuestionBean> questions = new ArrayList<TermViewQuestionBean>();

        /**
         * The package "id" that attachCartBodies also writes as "videoId" for the KEY_POINTS type.
         */
        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getKnowledgePointName() {
            return knowledgePointName;
        }

        public int getSeconds() {
            return seconds;
        }

        public List<TermViewQuestionBean> getQuestions() {
            return questions;
        }
    }
}
