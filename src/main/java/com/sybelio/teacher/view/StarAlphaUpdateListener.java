/*
 * Copies each animated float into the star view's alpha field and requests a redraw, so the next
 * draw uses the new value.
 */
package com.sybelio.teacher.view;

import android.animation.ValueAnimator;

class StarAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final StarView view;

    StarAlphaUpdateListener(StarView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator arg0) {
        view.starAlpha = (Float) arg0.getAnimatedValue();
        view.invalidate();
    }
}
