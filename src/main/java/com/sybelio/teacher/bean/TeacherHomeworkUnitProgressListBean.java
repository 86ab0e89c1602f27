/*
 * Groups progress entries under a title, mapping the JSON key progress_list onto progressBeanList.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomeworkUnitProgressListBean {

    @SerializedName("title")
    public String title = "";

    @SerializedName("progress_list")
    public List<TeacherHomeworkUnitProgressBean> progressBeanList = new ArrayList<TeacherHomeworkUnitProgressBean>();

    /**
     * Keeps the given list itself; passing null replaces the empty default.
     */
    public TeacherHomeworkUnitProgressListBean(String title, List<TeacherHomeworkUnitProgressBean> progressBeanList) {
        this.title = title;
        this.progressBeanList = progressBeanList;
    }

}
