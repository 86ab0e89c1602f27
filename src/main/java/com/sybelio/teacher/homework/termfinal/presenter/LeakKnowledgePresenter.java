/*
 * Backs the knowledge point picker: it takes the units from the intent data and shows one unit's
 * points at a time. It toggles single points, and selects or clears all points across every unit.
 * The selection lives in the knowledge beans themselves, and the select all button's text is
 * recomputed after every change. getSelectedKnowledgeIds gives the result in the comma separated
 * form that LeakPresenter.setSelectedKnowledgeIds splits.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.homework.termfinal.bean.TermViewLeakKnowLedgeItentData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewLeakKnowledgeBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewUnitAndKnowledgeBean;
import com.sybelio.teacher.homework.termfinal.view.LeakKnowledgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点筛选：一次显示一个单元的知识点，点击切换选中，全选作用于全部单元。
 */
public class LeakKnowledgePresenter {

    private LeakKnowledgeView view;
    private List<TermViewUnitAndKnowledgeBean> units = new ArrayList<TermViewUnitAndKnowledgeBean>();
    /**
     * Stays -1 until a unit is shown; while it does, as when there are no units, clickKnowledge
     * ignores taps.
     */
    private int currentUnit = -1;

    public LeakKnowledgePresenter(LeakKnowledgeView view, TermViewLeakKnowLedgeItentData data) {
        this.view = view;
        if (data != null && data.unitAndKnowledgeBeanMap != null) {
            // Units keep the map's iteration order, which is the order positions refer to.
            units.addAll(data.unitAndKnowledgeBeanMap.values());
        }
        view.showUnits(units);
        if (!units.isEmpty()) {
            // The first unit is shown at once when there is one.
            selectUnit(0);
        }
        updateSelectAllText();
    }

    /**
     * Shows the unit at position; only that unit is marked.
     */
    public void selectUnit(int position) {
        if (position < 0 || position >= units.size()) {
            return;
        }
        for (TermViewUnitAndKnowledgeBean unit : units) {
            unit.selected = false;
        }
        currentUnit = position;
        view.selectUnit(position);
    }

    /**
     * Toggles the knowledge point at position of the shown unit.
     */
    public void clickKnowledge(int position) {
        if (currentUnit < 0) {
            return;
        }
        List<TermViewLeakKnowledgeBean> knowledgeList = units.get(currentUnit).knowledgeBeanList;
        if (position < 0 || position >= knowledgeList.size()) {
            return;
        }
        TermViewLeakKnowledgeBean knowledge = knowledgeList.get(position);
        knowledge.selected = !knowledge.selected;
        view.refreshAdapters();
        updateSelectAllText();
    }

    /**
     * Selects every knowledge point, or clears them all when all were selected.
     */
    public void selectAll() {
        // For example, with 3 points of which 2 are selected, all is false and every point becomes
        // selected, so the button then reads "取消全选"; a second call clears all 3.
        boolean all = isAllSelected();
        for (TermViewUnitAndKnowledgeBean unit : units) {
            for (TermViewLeakKnowledgeBean knowledge : unit.knowledgeBeanList) {
                knowledge.selected = !all;
            }
        }
        view.refreshAdapters();
        updateSelectAllText();
    }

    /**
     * The selected knowledge points' ids of all units, joined with ",".
     */
    public String getSelectedKnowledgeIds() {
        StringBuilder ids = new StringBuilder();
        for (TermViewUnitAndKnowledgeBean unit : units) {
            for (TermViewLeakKnowledgeBean knowledge : unit.knowledgeBeanList) {
                if (knowledge.selected) {
                    // Units come in list order, then points in each unit's order: selected a and c
                    // give "a,c", and none gives an empty string.
                    ids.append(ids.length() > 0 ? "," : "").append(knowledge.id);
                }
            }
        }
        return ids.toString();
    }

    private boolean isAllSelected() {
        // any stays false when no unit has a point, so an empty picker never counts as all
        // selected and the button shows "全选".
        boolean any = false;
        for (TermViewUnitAndKnowledgeBean unit : units) {
            for (TermViewLeakKnowledgeBean knowledge : unit.knowledgeBeanList) {
                if (!knowledge.selected) {
                    return false;
                }
                any = true;
            }
        }
        return any;
    }

    private void updateSelectAllText() {
        view.setSelectAllText(isAllSelected() ? "取消全选" : "全选");
    }
}
