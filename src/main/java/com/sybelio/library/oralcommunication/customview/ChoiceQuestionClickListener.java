/*
 * Click listener that sends every click on a choice to the landscape view's correct or wrong
 * feedback.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.View;

/**
 * 选项的点击事件的处理
 */

class ChoiceQuestionClickListener implements View.OnClickListener {
    final ChoiceQuestionTextViewLandscape landscapeView;

    ChoiceQuestionClickListener(ChoiceQuestionTextViewLandscape view) {
        this.landscapeView = view;
    }

    @Override
    public void onClick(View v) {
        if(landscapeView.correct) {
            landscapeView.showCorrect();
        } else {
            landscapeView.showWrong();
        }
    }
}
