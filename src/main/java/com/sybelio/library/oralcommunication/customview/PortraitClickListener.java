/*
 * Forwards every click on the view it is attached to to the portrait question view's toggleExpand,
 * whichever view was clicked.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.View;

class PortraitClickListener implements View.OnClickListener {
    final ChoiceQuestionViewPortrait questionView;

    PortraitClickListener(ChoiceQuestionViewPortrait choiceQuestionViewPortrait) {
        this.questionView = choiceQuestionViewPortrait;
    }

    @Override
    public void onClick(View view) {
        this.questionView.toggleExpand();
    }
}
