/*
 * Touch listener on the question choice fragment that never consumes an event: onTouch returns
 * false in every case, so each touch still reaches the view's normal handling.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.view.MotionEvent;
import android.view.View;

import com.sybelio.utils.ScreenUtils;

class InfantChoiceTouchListener implements View.OnTouchListener {
    final InfantTeacherQuestionChoiceFragment fragment;

    InfantChoiceTouchListener(InfantTeacherQuestionChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getY() < fragment.topAreaHeight * (int) ScreenUtils.getScreenDensity()) {
        }
        return false;
    }
}
