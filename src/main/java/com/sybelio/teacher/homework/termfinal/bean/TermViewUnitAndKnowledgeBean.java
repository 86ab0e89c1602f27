/*
 * A unit with an id, a name and its TermViewLeakKnowledgeBean list, plus a unit selection flag and
 * a count of selected items.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TermViewUnitAndKnowledgeBean implements Serializable {

    public String unitId = "";
    public String unitName = "";
    public boolean selected = false;
    /**
     * Stored apart from knowledgeBeanList and never recomputed from the items' selected flags
     * here, so it goes stale unless it is updated together with them.
     */
    public int selectedCnt = 0;

    public List<TermViewLeakKnowledgeBean> knowledgeBeanList = new ArrayList<>();

    public TermViewUnitAndKnowledgeBean(String unitId, String unitName, List<TermViewLeakKnowledgeBean> knowledgeBeanList) {
        this.unitId = unitId;
        this.unitName = unitName;
        this.knowledgeBeanList = knowledgeBeanList;
    }
}
