/*
 * Applies the level badge background again when the animator it is attached to starts, through the
 * owning adapter's setLevelBackground.
 */
package com.sybelio.teacher.main.personal;

import android.animation.Animator;
import android.widget.ImageView;

class LevelAnimationListener implements Animator.AnimatorListener {
    final PersonalHeadAdapter owner;
    final int level;
    final ImageView icon;
    /**
     * Starts true and is cleared on the first start, so each listener sets the background only
     * once, even if the animator is started again.
     */
    boolean started;

    LevelAnimationListener(PersonalHeadAdapter owner, int levelId, ImageView level_class_img) {
        this.owner = owner;
        this.level = levelId;
        this.icon = level_class_img;
        this.started = true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (started) {
            started = false;
            owner.setLevelBackground(level, icon);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
