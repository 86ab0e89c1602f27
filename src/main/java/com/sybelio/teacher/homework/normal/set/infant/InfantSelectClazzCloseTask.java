package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.teacher.data.HomeworkDataStore;

// Clears the stored question data and closes the class selection.
class InfantSelectClazzCloseTask implements Runnable {
    final InfantSelectClazzActivity activity;

    InfantSelectClazzCloseTask(InfantSelectClazzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clearing comes first, so the stored questions are already gone when the page closes.
        HomeworkDataStore.getInstance().clearQuestionData();
        activity.finish();
    }
}
