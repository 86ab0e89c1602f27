/*
 * Runnable bound to a PrimarySelectClazzActivity that, when run, empties the shared
 * HomeworkDataStore question data and then finishes that activity.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.teacher.data.HomeworkDataStore;

class ClearAndFinishTask implements Runnable {
    final PrimarySelectClazzActivity activity;

    ClearAndFinishTask(PrimarySelectClazzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HomeworkDataStore.getInstance().clearQuestionData();
        activity.finish();
    }
}
