/*
 * When a finger lifts, turns off clicks on the landscape question view's wrongItem, with no delay
 * and no re-enable here. Returning false leaves the event to the touched view's own handling.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.MotionEvent;
import android.view.View;

class LandscapeTouchListener implements View.OnTouchListener {
    final ChoiceQuestionViewLandscape questionView;

    LandscapeTouchListener(ChoiceQuestionViewLandscape choiceQuestionViewLandscape) {
        this.questionView = choiceQuestionViewLandscape;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.questionView.wrongItem.setClickable(false);
        }
        return false;
    }
}
