/*
 * When the portrait question text view's animation ends, repaints the view with COLOR_BULE and
 * makes it clickable again. Nothing happens at start or on repeat, so the view keeps whatever
 * clickable state it had while the animation runs.
 */
package com.sybelio.library.oralcommunication.customview;

import android.animation.Animator;

class PortraitAnimationEndListener implements Animator.AnimatorListener {
    final ChoiceQuestionTextViewPortrait questionView;

    PortraitAnimationEndListener(ChoiceQuestionTextViewPortrait choiceQuestionTextViewPortrait) {
        this.questionView = choiceQuestionTextViewPortrait;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.questionView.applyColor(ChoiceQuestionTextViewPortrait.ItemColor.COLOR_BULE);
        this.questionView.setClickable(true);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
