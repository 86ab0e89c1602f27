/*
 * Touch listener for the question detail fragment that marks each touch as handled, so no touch
 * goes beyond the view it is attached to.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.MotionEvent;
import android.view.View;

class QuestionDetailTouchConsumer implements View.OnTouchListener {
    final PrimaryTeacherQuestionDetailFragment fragment;

    QuestionDetailTouchConsumer(PrimaryTeacherQuestionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return true;
    }
}
