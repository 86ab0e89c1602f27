package com.sybelio.library.oralcommunication.customview;

import android.animation.Animator;
import android.view.View;

/**
 * 星星view出现动画的监听：动画开始时显示星星view
 */
class TopStarShowListener implements Animator.AnimatorListener {
    final TopStarView starView;

    TopStarShowListener(TopStarView view) {
        this.starView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        starView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) { }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationRepeat(Animator animation) { }
}
