/*
 * On any click, shows the portrait question text view's correct or wrong state. The choice follows
 * its correct flag as read at click time, so a later change to the flag takes effect on the next
 * click.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.View;

class PortraitToggleClickListener implements View.OnClickListener {
    final ChoiceQuestionTextViewPortrait questionView;

    PortraitToggleClickListener(ChoiceQuestionTextViewPortrait choiceQuestionTextViewPortrait) {
        this.questionView = choiceQuestionTextViewPortrait;
    }

    @Override
    public void onClick(View view) {
        if (this.questionView.correct) {
            this.questionView.showCorrect();
        } else {
            this.questionView.showWrong();
        }
    }
}
