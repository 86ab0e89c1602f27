/*
 * Same enter animation as SharedElementEnterListener, but applied to a view the caller supplies
 * rather than one found by id, so a different view can grow out of the recorded source geometry.
 */
package com.sybelio.library.oralcommunication.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewTreeObserver;

final class SharedElementViewEnterListener implements ViewTreeObserver.OnPreDrawListener {
    final ViewAttrs attrs;
    final View targetView;
    final long duration;
    final TimeInterpolator interpolator;
    final Animator.AnimatorListener listener;

    /**
     * @param targetView   发生变化的view
     * @param attrs        目标数据
     * @param duration     变化周期
     */
    SharedElementViewEnterListener(View targetView, ViewAttrs attrs, long duration, TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        this.targetView = targetView;
        this.attrs = attrs;
        this.duration = duration;
        this.interpolator = interpolator;
        this.listener = listener;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistered on the first call so that the animation starts only once per listener.
        targetView.getViewTreeObserver().removeOnPreDrawListener(this);
        int[] loc = new int[2];
        targetView.getLocationOnScreen(loc);
        targetView.setPivotX(0);
        targetView.setPivotY(0);
        targetView.setTranslationX(attrs.getScreenX() - loc[0]);
        targetView.setTranslationY(attrs.getScreenY() - loc[1]);
        // Scale is recorded size over laid-out size, anchored at the top-left: a source 100 wide
        // shown in a view 400 wide starts at 0.25 and grows to 1.
        targetView.setScaleX(attrs.getWidth() * 1f / targetView.getWidth());
        targetView.setScaleY(attrs.getHeight() * 1f / targetView.getHeight());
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

        // Returning true keeps this frame's drawing, which is already in the start state.
        return true;
    }
}
