/*
 * Gson model of the primary class packages, read from "packages" together with a description. It
 * also inherits packageList from PrimaryNationWrongPackage, which stays empty unless the answer
 * has that key too. PackagesBean adds an id, a description and a well chosen flag to the name,
 * seconds and questions it inherits.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Primary class wrong-question packages of the term review: the class's common mistakes, each
 * package with its questions, time and whether it is well chosen. The answer lists them under
 * "packages"; name, time and questions are read as in the nation wide packages.
 */
public class PrimaryClassWrongPackage extends PrimaryNationWrongPackage {

    @SerializedName("description")
    public String description = "";

    @SerializedName("packages")
    public List<PackagesBean> packages = new ArrayList<PackagesBean>();

    /**
     * type has no annotation, so Gson fills it from a "type" key by field name; otherwise it keeps
     * "".
     */
    public static class PackagesBean extends PackageListBean {
        /**
         * The content type the package is put in the cart under.
         */
        public String type = "";
        @SerializedName("id")
        private String id;
        @SerializedName("description")
        private String description;
        @SerializedName("isWellChosen")
        private boolean isWellChosen;

        public String getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public boolean isIsWellChosen() {
            return isWellChosen;
        }
    }
}
