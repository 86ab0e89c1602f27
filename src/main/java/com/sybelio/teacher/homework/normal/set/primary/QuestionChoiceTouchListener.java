/*
 * Touch listener for the question-choice fragment; it returns false, so every touch passes on to
 * the view's own handling.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.MotionEvent;
import android.view.View;

import com.sybelio.utils.ScreenUtils;

class QuestionChoiceTouchListener implements View.OnTouchListener {
    final PrimaryTeacherQuestionChoiceFragment fragment;

    QuestionChoiceTouchListener(PrimaryTeacherQuestionChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Density is cast to int before the multiply, so a density of 2.75 scales regionHeight by
        // 2.
        if (motionEvent.getY() < this.fragment.regionHeight * (int) ScreenUtils.getDensity()) {
        }
        return false;
    }
}
