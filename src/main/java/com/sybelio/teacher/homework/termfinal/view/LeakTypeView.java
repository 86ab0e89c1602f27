/*
 * Callbacks for the two-tab gap-filling page. Both tabs receive the same bean type together with a
 * flag for a changed knowledge choice, plus description, refresh and load-outcome hooks.
 */
package com.sybelio.teacher.homework.termfinal.view;

import com.sybelio.teacher.homework.termfinal.bean.TermViewLeakWeakAndMissedBean;

/**
 * 重难点查缺补漏页：薄弱知识点与未布置重点两个标签
 */
public interface LeakTypeView {
    /**
     * knowledgeChanged is true when the list follows a new choice of knowledge points.
     */
    void showMissedData(TermViewLeakWeakAndMissedBean bean, boolean knowledgeChanged);

    void showWeakData(TermViewLeakWeakAndMissedBean bean, boolean knowledgeChanged);

    void setDescription(String description);

    void refreshList();

    void showError(int errorType, String errorMsg);

    void showLoadSuccess();
}
