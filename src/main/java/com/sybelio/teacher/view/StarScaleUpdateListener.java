/*
 * Copies each animated float into the star view's scale field and requests a redraw on every
 * animation frame.
 */
package com.sybelio.teacher.view;

import android.animation.ValueAnimator;

class StarScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final StarView view;

    StarScaleUpdateListener(StarView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator arg0) {
        view.starScale = (Float) arg0.getAnimatedValue();
        view.invalidate();
    }
}
