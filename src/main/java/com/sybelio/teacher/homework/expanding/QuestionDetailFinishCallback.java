/*
 * A dialog button listener that closes the question detail activity through its finish override,
 * which also clears the shared homework data store.
 */
package com.sybelio.teacher.homework.expanding;

import com.sybelio.library.dialog.AlertDialogFactory;

class QuestionDetailFinishCallback implements AlertDialogFactory.OnButtonClickListener {
    final TeacherExpandingHomeworkQuestionDetailActivity activity;

    QuestionDetailFinishCallback(TeacherExpandingHomeworkQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
