/*
 * Clears the star view's animating flag when its animation ends and redraws it, so the view can
 * draw its non-animating state; the start, repeat and cancel callbacks are empty.
 */
package com.sybelio.teacher.view;

import android.animation.Animator;

class StarAnimationEndListener implements Animator.AnimatorListener {

    final StarView view;

    StarAnimationEndListener(StarView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        view.animating = false;
        view.invalidate();
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationStart(Animator arg0) {
    }
}
