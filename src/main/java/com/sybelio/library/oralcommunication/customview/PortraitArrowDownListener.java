/*
 * When the portrait question view's animation ends, switches its arrow to the downward blue image.
 * The image is left alone at start, so the previous arrow stays on screen for the whole animation.
 */
package com.sybelio.library.oralcommunication.customview;

import android.animation.Animator;

import com.sybelio.library.oralcommunication.R;

class PortraitArrowDownListener implements Animator.AnimatorListener {
    final ChoiceQuestionViewPortrait questionView;

    PortraitArrowDownListener(ChoiceQuestionViewPortrait choiceQuestionViewPortrait) {
        this.questionView = choiceQuestionViewPortrait;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.questionView.arrowImage.setImageResource(R.drawable.blue_arrow_down);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
