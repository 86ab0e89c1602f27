/*
 * Red rounded count badge: the constructor styles it and gives it FrameLayout params for the top
 * right corner, attachTo wraps a target in a new FrameLayout with the badge over it, and
 * setBadgeCount shows or hides it. It starts hidden until a positive count is set.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count shown over the corner of another view. attachTo puts the target and the badge
 * in one frame where the target was; a count of 0 hides the badge.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        // A 9dp radius is half the 18dp height, so the ends are fully round and a one-digit badge
        // at the 18dp minimum width is a circle.
        background.setCornerRadius(dip(9));
        background.setColor(Color.RED);
        setBackgroundDrawable(background);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth(dip(18));
        setPadding(dip(4), 0, dip(4), 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dip(18), Gravity.RIGHT | Gravity.TOP);
        setLayoutParams(params);
        setVisibility(View.GONE);
    }

    private int dip(int dp) {
        // Rounds dp to pixels: at density 1.5, 9dp is 13.5 and becomes 14; at density 2.0 it is
        // 18.5 and becomes 18.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The target keeps its size and place in its parent; it is re-parented into a frame that also
     * holds this badge. A target without a parent is left alone.
     */
    public void attachTo(View target) {
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        group.removeView(target);

        FrameLayout frame = new FrameLayout(getContext());
        // The frame takes the target's old index and layout params, so the parent lays it out
        // where the target was.
        group.addView(frame, index, targetParams);
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target, so the badge draws on top of it.
        frame.addView(this);
    }

    public void setBadgeGravity(int gravity) {
        // Expects the FrameLayout params set in the constructor; params of any other type make
        // this cast throw.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    public void setBadgeCount(int count) {
        // Zero or a negative count hides the badge and keeps the old text; for example, 3 shows
        // "3".
        if (count <= 0) {
            setVisibility(View.GONE);
        } else {
            setText(String.valueOf(count));
            setVisibility(View.VISIBLE);
        }
    }
}
