/*
 * When a finger lifts, turns off clicks on the portrait question view's wrongOption, with no delay
 * and no re-enable here. Returning false leaves the event to the touched view's own handling.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.MotionEvent;
import android.view.View;

class PortraitTouchListener implements View.OnTouchListener {
    final ChoiceQuestionViewPortrait questionView;

    PortraitTouchListener(ChoiceQuestionViewPortrait choiceQuestionViewPortrait) {
        this.questionView = choiceQuestionViewPortrait;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.questionView.wrongOption.setClickable(false);
        }
        return false;
    }
}
