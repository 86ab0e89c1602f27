/*
 * Retries the question load of the choice page on a tap; nothing is changed on the view before the
 * call.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.view.View;

/**
 * Tapping the error view of the question choice page loads the questions again.
 */
class ChoiceErrorRetryListener implements View.OnClickListener {
    final JuniorTeacherChoiceQuestionFragment fragment;

    ChoiceErrorRetryListener(JuniorTeacherChoiceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadQuestions();
    }
}
