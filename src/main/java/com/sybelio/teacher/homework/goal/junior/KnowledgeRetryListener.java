/*
 * Sets the error view to LOADING before calling loadKpData, so the view leaves its error state
 * before the new request starts.
 */
package com.sybelio.teacher.homework.goal.junior;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorState;

/**
 * Tapping the error view shows loading and asks for the knowledge points again.
 */
class KnowledgeRetryListener implements View.OnClickListener {
    final JuniorTeacherSelectKnowledgeActivity activity;

    KnowledgeRetryListener(JuniorTeacherSelectKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorInfoView.setState(ErrorState.LOADING);
        activity.loadKpData();
    }
}
