/*
 * Aggregates a weak-or-missed knowledge result: the knowledge count, the TermViewPackageBean
 * packages, and the units mapped to their knowledge points. Unlike the unit beans it holds, it
 * does not implement Serializable.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TermViewLeakWeakAndMissedBean {

    public int knowledgeCnt = 0;
    public List<TermViewPackageBean> termViewPackageBeanList = new ArrayList<>();


    /**
     * The default LinkedHashMap keeps insertion order, but the constructor replaces it with the
     * caller's map, so the final ordering depends on the type of map passed in.
     */
    public Map<String, TermViewUnitAndKnowledgeBean> mUnitAndKnowledgeMap = new LinkedHashMap<>();

    public TermViewLeakWeakAndMissedBean(int knowledgeCnt, List<TermViewPackageBean> termViewPackageBeanList, Map<String, TermViewUnitAndKnowledgeBean> mUnitAndKnowledgeMap) {
        this.knowledgeCnt = knowledgeCnt;
        this.termViewPackageBeanList = termViewPackageBeanList;
        this.mUnitAndKnowledgeMap = mUnitAndKnowledgeMap;
    }
}
