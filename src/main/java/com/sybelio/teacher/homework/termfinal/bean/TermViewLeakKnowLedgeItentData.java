/*
 * Serializable holder for a string-keyed map of TermViewUnitAndKnowledgeBean units, together with
 * a flag saying whether the data came from the weak or the missed list.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TermViewLeakKnowLedgeItentData implements Serializable {

    public static final int STATE_MISSED = 1;
    public static final int STATE_WEAK = 0;

    /**
     * Compare it with STATE_WEAK (0) or STATE_MISSED (1). The constructor does not set it, so it
     * stays 0, meaning weak, until assigned.
     */
    public int fromWhere; // 0弱项，1缺漏


    public Map<String, TermViewUnitAndKnowledgeBean> unitAndKnowledgeBeanMap = new HashMap<>();

    public TermViewLeakKnowLedgeItentData(Map<String, TermViewUnitAndKnowledgeBean> unitAndKnowledgeBeanMap) {
        // Stores the passed map reference as it is, replacing the default HashMap; passing null
        // leaves the field null.
        this.unitAndKnowledgeBeanMap = unitAndKnowledgeBeanMap;
    }
}
