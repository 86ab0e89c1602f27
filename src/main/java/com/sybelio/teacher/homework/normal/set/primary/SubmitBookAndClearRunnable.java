/*
 * Runs the activity's book submission and then clears the question data in the shared
 * HomeworkDataStore, in that order, on whatever thread runs it.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.teacher.data.HomeworkDataStore;

/**
 * Submits the book change, then clears question data from the shared store.
 */
class SubmitBookAndClearRunnable implements Runnable {
    final PrimaryTeacherSetBookActivity activity;

    SubmitBookAndClearRunnable(PrimaryTeacherSetBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.submitBookChange();
        HomeworkDataStore.getInstance().clearQuestionData();
    }
}
