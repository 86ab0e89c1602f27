/*
 * Mutable summary of one network diagnosis run: a title, a finished flag, the CheckNetWorkItem
 * result of each step, and an overall diagnosis text.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络诊断bean
 */
public class CheckNetWorkResult {
    /***
     * 标题
     */
    private String title;

    /**
     * 是否已经诊断完成
     */
    private boolean finished;

    /**
     * 各个项目的诊断结果
     */
    private List<CheckNetWorkItem> items = new ArrayList<CheckNetWorkItem>();

    /**
     * 诊断结果
     */
    private String diagnosis;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Returns the list object itself, not a copy, so a caller that adds items changes this result
     * directly.
     */
    public List<CheckNetWorkItem> getItems() {
        return items;
    }

    /**
     * Replaces the list reference; passing null makes getItems return null, while a new instance
     * starts with an empty ArrayList.
     */
    public void setItems(List<CheckNetWorkItem> items) {
        this.items = items;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

}
