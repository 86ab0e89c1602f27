/*
 * When the exit dialog's button is clicked, clears the question data in the shared
 * HomeworkDataStore and then finishes the result detail activity.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.HomeworkDataStore;

class ResultExitCallback implements AlertDialogFactory.OnButtonClickListener {
    private final PrimaryTeacherHomeworkResultDetailActivity activity;

    ResultExitCallback(PrimaryTeacherHomeworkResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The clear happens before finish, so the data is already gone by the time the activity
        // starts closing.
        HomeworkDataStore.getInstance().clearQuestionData();
        activity.finish();
    }
}
