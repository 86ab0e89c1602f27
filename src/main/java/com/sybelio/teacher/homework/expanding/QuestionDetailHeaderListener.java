/*
 * Routes header clicks on the question detail screen. Type 1, the right button, opens the homework
 * info list. Every other type goes through the activity's back handling, which may ask for
 * confirmation first.
 */
package com.sybelio.teacher.homework.expanding;

import android.content.Intent;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class QuestionDetailHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final TeacherExpandingHomeworkQuestionDetailActivity activity;

    QuestionDetailHeaderListener(TeacherExpandingHomeworkQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int type) {
        // 1: right button
        if (type == 1) {
            Intent intent = new Intent(activity, TeacherExpandingHomeworkInfoActivity.class);
            activity.startActivity(intent);
        } else {
            activity.handleBack();
        }
    }
}
