/*
 * Runnable bound to a PrimarySelectClazzActivityNew that, when run, empties the shared
 * HomeworkDataStore question data and then finishes that activity.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.teacher.data.HomeworkDataStore;

class ClearAndFinishNewTask implements Runnable {
    final PrimarySelectClazzActivityNew activity;

    ClearAndFinishNewTask(PrimarySelectClazzActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HomeworkDataStore.getInstance().clearQuestionData();
        activity.finish();
    }
}
