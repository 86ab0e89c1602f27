/*
 * Each click calls loadKnowledgePoints at once. Unlike the knowledge picker's retry, it does not
 * set a loading state on the error view first.
 */
package com.sybelio.teacher.homework.goal.junior;

import android.view.View;

/**
 * Tapping the error view loads the knowledge points again.
 */
class ObjectSettingRetryListener implements View.OnClickListener {
    final JuniorTeacherTeachingObjectSettingActivity activity;

    ObjectSettingRetryListener(JuniorTeacherTeachingObjectSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadKnowledgePoints();
    }
}
