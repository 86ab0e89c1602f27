/*
 * Chains two animations: when the animation this listener is attached to ends, the activity's
 * exercise animation view starts playing. The start and repeat callbacks do nothing.
 */
package com.sybelio.library.oralcommunication.ui;

import android.view.animation.Animation;

class LearningGoalsAnimationListener implements Animation.AnimationListener {

    final LearningGoalsCommonActivity activity;

    LearningGoalsAnimationListener(LearningGoalsCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.exerciseAnimView.playAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
