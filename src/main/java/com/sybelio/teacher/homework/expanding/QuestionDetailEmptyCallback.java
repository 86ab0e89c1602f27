/*
 * A dialog button listener whose click does nothing; it serves as the cancel action of the leave
 * prompt, so cancelling leaves the activity open.
 */
package com.sybelio.teacher.homework.expanding;

import com.sybelio.library.dialog.AlertDialogFactory;

class QuestionDetailEmptyCallback implements AlertDialogFactory.OnButtonClickListener {
    final TeacherExpandingHomeworkQuestionDetailActivity activity;

    QuestionDetailEmptyCallback(TeacherExpandingHomeworkQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
