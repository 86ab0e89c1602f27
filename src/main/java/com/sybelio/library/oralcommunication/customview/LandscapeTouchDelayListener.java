/*
 * When a finger lifts, blocks clicks on the correct item for 500 ms. After that,
 * LandscapeReenableRunnable, queued on wrongItem, turns them back on.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.MotionEvent;
import android.view.View;

class LandscapeTouchDelayListener implements View.OnTouchListener {
    final ChoiceQuestionViewLandscape questionView;

    LandscapeTouchDelayListener(ChoiceQuestionViewLandscape choiceQuestionViewLandscape) {
        this.questionView = choiceQuestionViewLandscape;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.questionView.correctItem.setClickable(false);
            this.questionView.wrongItem.postDelayed(new LandscapeReenableRunnable(this), 500);
        }
        // Returning false leaves the event to the touched view, so its own click handling still
        // runs.
        return false;
    }
}
