package com.sybelio.library.oralcommunication.customview;

import android.animation.Animator;
import android.view.View;

/**
 * 星星view的动画执行状态的监听
 */
class TopStarHideListener implements Animator.AnimatorListener {
    final TopStarView starView;

    TopStarHideListener(TopStarView view) {
        this.starView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) { }

    /**
     * cancel() also reaches onAnimationEnd, so a cancelled animation hides the star too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        starView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationRepeat(Animator animation) { }
}
