/*
 * Runs one shared-element enter animation, once, on the first pre-draw of a view found by id. It
 * moves the view to the geometry recorded in ViewAttrs, then animates translation, scale and alpha
 * back to the view's own layout values.
 */
package com.sybelio.library.oralcommunication.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewTreeObserver;

final class SharedElementEnterListener implements ViewTreeObserver.OnPreDrawListener {
    final ViewAttrs attrs;
    final View targetView;
    final long duration;
    final TimeInterpolator interpolator;
    final Animator.AnimatorListener listener;

    /**
     * @param targetView   发生变化的view
     * @param attrs        目标数据
     * @param duration     变化周期
     * @param interpolator 插值器
     * @param listener     监听器
     */
    SharedElementEnterListener(View targetView, ViewAttrs attrs, long duration, TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        this.targetView = targetView;
        this.attrs = attrs;
        this.duration = duration;
        this.interpolator = interpolator;
        this.listener = listener;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so that later frames do not restart the animation.
        targetView.getViewTreeObserver().removeOnPreDrawListener(this);
        int[] loc = new int[2];
        targetView.getLocationOnScreen(loc);
        targetView.setPivotX(0);
        targetView.setPivotY(0);
        // These offsets put the view's top-left at the recorded screen point; for example, a
        // recorded y of 300 with a laid-out y of 500 gives translationY -200, which then animates
        // to 0.
        targetView.setTranslationX(attrs.getScreenX() - loc[0]);
        targetView.setTranslationY(attrs.getScreenY() - loc[1]);
        targetView.setScaleX(attrs.getWidth() * 1f / targetView.getWidth());
        targetView.setScaleY(attrs.getHeight() * 1f / targetView.getHeight());
        // The view's own alpha is saved as the end value before being replaced by the recorded
        // start alpha.
        float alpha = targetView.getAlpha();
        targetView.setAlpha(attrs.getAlpha());

        targetView.animate().alpha(alpha)
                .translationX(0)
                .translationY(0)
                .scaleX(1)
                .scaleY(1)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .setListener(listener)
                .start();

        // Returning true lets this frame draw, already showing the start state.
        return true;
    }
}
