/*
 * Applies a target visibility to the landscape question view only once an animation ends, so the
 * view keeps its current visibility for the whole animation.
 */
package com.sybelio.library.oralcommunication.customview;

import android.animation.Animator;
import android.view.View;

class LandscapeVisibilityListener implements Animator.AnimatorListener {
    /**
     * Set at construction. Only View.VISIBLE is checked, and any other value, GONE included, makes
     * the view INVISIBLE.
     */
    final int visibility;
    final ChoiceQuestionViewLandscape questionView;

    LandscapeVisibilityListener(ChoiceQuestionViewLandscape choiceQuestionViewLandscape, int i) {
        this.questionView = choiceQuestionViewLandscape;
        this.visibility = i;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.visibility == View.VISIBLE) {
            this.questionView.setVisibility(View.VISIBLE);
            // collapse runs right after the view becomes visible, so on this path it always
            // reappears collapsed.
            this.questionView.collapse();
        } else {
            this.questionView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
