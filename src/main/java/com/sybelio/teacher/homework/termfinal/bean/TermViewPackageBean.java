/*
 * A package of TermViewQuestionBean questions with a name, id, total seconds and knowledge count.
 * It extends SelectableWrongPackage for its selection state.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import java.util.ArrayList;
import java.util.List;

public class TermViewPackageBean extends SelectableWrongPackage {
    public String name;
    public String id;
    public int seconds;
    public int knowledgeCnt = 0;
    /**
     * A flag separate from the inherited selection state; nothing in this class keeps the two in
     * step.
     */
    public boolean isSelectNone = false;
    public List<TermViewQuestionBean> termViewQuestionBeenList = new ArrayList<>();

    public TermViewPackageBean(String name, String id, int knowledgeCnt, List<TermViewQuestionBean> termViewQuestionBeenList, int seconds) {
        this.name = name;
        this.id = id;
        this.knowledgeCnt = knowledgeCnt;
        // Keeps the caller's list reference, so later changes to that list show up here.
        this.termViewQuestionBeenList = termViewQuestionBeenList;
        this.seconds = seconds;
    }
}
