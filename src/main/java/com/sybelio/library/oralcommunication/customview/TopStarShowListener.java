/*
 * Makes the star view visible only once its animation starts, so the view is left as it was during
 * any start delay.
 */
package com.sybelio.library.oralcommunication.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 星星view出现动画的监听：动画开始时显示星星view
 */
class TopStarShowListener extends AnimatorListenerAdapter {
    final TopStarView starView;

    TopStarShowListener(TopStarView view) {
        this.starView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        starView.setVisibility(View.VISIBLE);
    }
}
