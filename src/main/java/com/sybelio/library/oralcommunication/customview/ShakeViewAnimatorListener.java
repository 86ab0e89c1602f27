/*
 * Animator listener that recolors its ShakeView with COLOR_BULE when the animation ends.
 */
package com.sybelio.library.oralcommunication.customview;

import android.animation.Animator;

/**
 * 动画结束之后的处理
 */

class ShakeViewAnimatorListener implements Animator.AnimatorListener {
    final ShakeView shakeView;

    ShakeViewAnimatorListener(ShakeView view) {
        this.shakeView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation is
     * recolored too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        //动画结束之后进行着色
        shakeView.applyColor(ChoiceQuestionTextViewLandscape.ItemColor.COLOR_BULE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
