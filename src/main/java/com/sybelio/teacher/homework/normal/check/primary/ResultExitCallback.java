package com.sybelio.teacher.homework.normal.check.primary;

import com.sybelio.library.dialog.DialogFactory;
import com.sybelio.teacher.data.HomeworkDataStore;

class ResultExitCallback implements DialogFactory.DialogCallback {
    private final PrimaryTeacherHomeworkResultDetailActivity activity;

    ResultExitCallback(PrimaryTeacherHomeworkResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Shared question data in HomeworkDataStore is cleared before the activity closes.
        HomeworkDataStore.getInstance().clearQuestionData();
        activity.finish();
    }
}
