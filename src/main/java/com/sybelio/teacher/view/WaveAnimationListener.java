/*
 * Turns each frame of a nineoldandroids ValueAnimator into an invalidate of the wave view; the
 * animated value is never read, so only the frame timing matters.
 */
package com.sybelio.teacher.view;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Each animation frame redraws the wave view, which moves its two waves on by their speeds.
 */
class WaveAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final DynamicWaveView view;

    WaveAnimationListener(DynamicWaveView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
