/*
 * Forwards every click on the view it is attached to to the landscape question view's
 * toggleExpand, whichever view was clicked.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.View;

class LandscapeClickListener implements View.OnClickListener {
    final ChoiceQuestionViewLandscape questionView;

    LandscapeClickListener(ChoiceQuestionViewLandscape choiceQuestionViewLandscape) {
        this.questionView = choiceQuestionViewLandscape;
    }

    @Override
    public void onClick(View view) {
        this.questionView.toggleExpand();
    }
}
