/*
 * Plain view used as a dimming layer: show makes it visible and fades it in, and hide starts a
 * fade out and sets it gone, both over the same duration.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 透明遮罩浮层: a dimming layer that fades in under a popup and fades out when it closes.
 */
public class AlphaAnimationView extends View {

    /**
     * Duration of both fades in milliseconds, the unit AlphaAnimation.setDuration takes, so 200 is
     * a fifth of a second.
     */
    private static final long DURATION = 200;

    public AlphaAnimationView(Context context) {
        super(context);
    }

    public AlphaAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void show() {
        // Made visible before the animation starts, so the fade from 0 to 1 is drawn.
        setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DURATION);
        startAnimation(animation);
    }

    public void hide() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(DURATION);
        startAnimation(animation);
        setVisibility(View.GONE);
    }
}
