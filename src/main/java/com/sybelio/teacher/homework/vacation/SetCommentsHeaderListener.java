/*
 * Header handler for the comment screen. Right reads the edit text at the moment of the click and
 * passes it to submit, which rejects empty or blank text. Left finishes the activity, and other
 * ids are ignored.
 */
package com.sybelio.teacher.homework.vacation;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * Back closes the comment screen; the right button sends the comment.
 */
class SetCommentsHeaderListener implements TeacherCommonHeaderView.OnHeaderClickListener {

    final TeacherVacationHomeworkSetCommentsActivity activity;

    SetCommentsHeaderListener(TeacherVacationHomeworkSetCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderButtonClick(int buttonId) {
        if (buttonId == TeacherCommonHeaderView.CLICK_LEFT) {
            activity.finish();
        } else if (buttonId == TeacherCommonHeaderView.CLICK_RIGHT) {
            activity.presenter.submit(activity.commentEdit.getText().toString());
        }
    }
}
