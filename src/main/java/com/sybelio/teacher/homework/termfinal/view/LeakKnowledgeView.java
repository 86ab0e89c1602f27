/*
 * Callbacks the knowledge filter page implements: it gets the unit list, is told which unit's
 * points to show, and is given the select-all label.
 */
package com.sybelio.teacher.homework.termfinal.view;

import com.sybelio.teacher.homework.termfinal.bean.TermViewUnitAndKnowledgeBean;

import java.util.List;

/**
 * 知识点筛选页：左侧单元，右侧所选单元的知识点
 */
public interface LeakKnowledgeView {
    void showUnits(List<TermViewUnitAndKnowledgeBean> units);

    /**
     * Shows the knowledge points of the unit at this position.
     */
    void selectUnit(int position);

    void refreshAdapters();

    void setSelectAllText(String text);
}
