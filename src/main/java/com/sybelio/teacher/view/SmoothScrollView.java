/*
 * A ScrollView without overscroll effects that reports every scroll change to one optional
 * listener. It declines to intercept gestures that have moved more sideways than vertically, so
 * children that scroll horizontally keep the touch.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class SmoothScrollView extends ScrollView {

    public interface ScrollListener {
        public void onScroll(View v, int l, int t, int oldl, int oldt);
    }


    public SmoothScrollView(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public SmoothScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public SmoothScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }

    private ScrollListener scrollListener;

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * These track the last touch point and the summed absolute movement on each axis since the
     * last ACTION_DOWN.
     */
    private float lastX, lastY, totalDx, totalDy;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowX = ev.getX();
                float nowY = ev.getY();
                // Absolute steps are added, so back-and-forth motion still counts. Example: moves
                // of (3,1) then (1,4) give totals of 4 and 5, so the gesture is treated as
                // vertical and reaches super.
                float dx = Math.abs(nowX - lastX);
                float dy = Math.abs(nowY - lastY);
                totalDx += dx;
                totalDy += dy;
                lastX = nowX;
                lastY = nowY;
                // horizontal drags are left to the children
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }


        // Down events, vertical-leaning moves and all other actions fall through to ScrollView's
        // own interception.
        return super.onInterceptTouchEvent(ev);
    }
}
