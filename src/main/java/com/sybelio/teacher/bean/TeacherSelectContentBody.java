/*
 * Bundles the selected words and question types into one Serializable object. The constructor
 * replaces the default empty lists with the lists passed in, so passing null leaves that list
 * null.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherSelectContentBody implements Serializable {
    public List<TeacherWordBean> wordBeanList = new ArrayList<>();
    public List<TeacherQuestionTypeBean> typeBeanList = new ArrayList<>();

    public TeacherSelectContentBody(List<TeacherWordBean> wordBeanList, List<TeacherQuestionTypeBean> typeBeanList) {
        this.wordBeanList = wordBeanList;
        this.typeBeanList = typeBeanList;
    }
}
