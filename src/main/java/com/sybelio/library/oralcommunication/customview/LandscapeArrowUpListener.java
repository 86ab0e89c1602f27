/*
 * When the landscape question view's animation ends, switches its arrow to the upward blue image.
 * The image is left alone at start, so the previous arrow stays on screen for the whole animation.
 */
package com.sybelio.library.oralcommunication.customview;

import android.animation.Animator;

import com.sybelio.library.oralcommunication.R;

class LandscapeArrowUpListener implements Animator.AnimatorListener {
    final ChoiceQuestionViewLandscape questionView;

    LandscapeArrowUpListener(ChoiceQuestionViewLandscape choiceQuestionViewLandscape) {
        this.questionView = choiceQuestionViewLandscape;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.questionView.arrowView.setImageResource(R.drawable.blue_arrow_up);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
