/*
 * Only finishes the activity. No setResult call is made here, so a caller that started it for a
 * result gets the cancelled result unless one was set earlier.
 */
package com.sybelio.teacher.homework.goal.junior;

import android.view.View;

/**
 * Tapping the root layout outside the panels closes the picker without a result.
 */
class RootClickListener implements View.OnClickListener {
    final JuniorTeacherSelectKnowledgeActivity activity;

    RootClickListener(JuniorTeacherSelectKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
