/*
 * When a finger lifts, blocks clicks on the correct option for 500 ms. After that,
 * PortraitReenableRunnable, queued on wrongOption, turns them back on.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.MotionEvent;
import android.view.View;

class PortraitTouchDelayListener implements View.OnTouchListener {
    final ChoiceQuestionViewPortrait questionView;

    PortraitTouchDelayListener(ChoiceQuestionViewPortrait choiceQuestionViewPortrait) {
        this.questionView = choiceQuestionViewPortrait;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.questionView.correctOption.setClickable(false);
            this.questionView.wrongOption.postDelayed(new PortraitReenableRunnable(this), 500);
        }
        // Returning false leaves the event to the touched view, so its own click handling still
        // runs.
        return false;
    }
}
