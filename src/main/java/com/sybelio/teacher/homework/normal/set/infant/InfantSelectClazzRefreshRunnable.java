/*
 * Task that switches the class-selection activity to the level at index and then clears all
 * question data from HomeworkDataStore, in that order.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.teacher.data.HomeworkDataStore;

class InfantSelectClazzRefreshRunnable implements Runnable {
    final InfantSelectClazzActivity activity;
    final int index;

    InfantSelectClazzRefreshRunnable(InfantSelectClazzActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.selectLevel(index);
        HomeworkDataStore.getInstance().clearQuestionData();
    }
}
