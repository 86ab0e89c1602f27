/*
 * Deferred action that holds a position for PrimarySelectClazzActivity. It calls selectFirstLevel
 * with that position, and only afterwards clears all question data in the shared
 * HomeworkDataStore.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.teacher.data.HomeworkDataStore;

class ClazzSelectRunnable implements Runnable {

    final PrimarySelectClazzActivity activity;
    final int position;

    ClazzSelectRunnable(PrimarySelectClazzActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.selectFirstLevel(position);
        HomeworkDataStore.getInstance().clearQuestionData();
    }
}
