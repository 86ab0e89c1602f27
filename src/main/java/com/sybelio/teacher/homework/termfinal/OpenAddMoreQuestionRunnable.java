/*
 * Runnable built with the page's parameter string that calls the fragment's openAddMoreQuestion
 * with a catalog id.
 */
package com.sybelio.teacher.homework.termfinal;

import com.sybelio.utils.StringUtils;

/**
 * The page asked to add more questions: opens the add-more page for the fragment's catalog.
 */
class OpenAddMoreQuestionRunnable implements Runnable {
    final MiddleTeacherTermFinalHomeworkFragment fragment;
    final String params;

    OpenAddMoreQuestionRunnable(MiddleTeacherTermFinalHomeworkFragment fragment, String params) {
        this.fragment = fragment;
        this.params = params;
    }

    /**
     * catalogId is read when run executes, not when the runnable is built. Example: a null
     * catalogId with params c1 opens c1, while a catalogId of c2 wins over any params.
     */
    @Override
    public void run() {
        // The fragment's own catalog, else the one the page names.
        fragment.openAddMoreQuestion(StringUtils.isEmpty(fragment.catalogId) ? params : fragment.catalogId);
    }
}
