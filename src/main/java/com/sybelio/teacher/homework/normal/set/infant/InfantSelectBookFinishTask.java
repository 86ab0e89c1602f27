/*
 * Runnable that first saves the activity's book selection and then clears the question data held
 * in HomeworkDataStore, in that order.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.teacher.data.HomeworkDataStore;

class InfantSelectBookFinishTask implements Runnable {
    final InfantTeacherSelectBookActivity activity;

    InfantSelectBookFinishTask(InfantTeacherSelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveBookSelection();
        HomeworkDataStore.getInstance().clearQuestionData();
    }
}
