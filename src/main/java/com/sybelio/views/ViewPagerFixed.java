/*
 * A ViewPager whose touch handling can be switched off, and which swallows the
 * IllegalArgumentException the base class can throw while handling touches.
 */
package com.sybelio.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 多点触控时 ViewPager 会抛出 "pointerIndex out of range"，这里吞掉该异常
 */
public class ViewPagerFixed extends ViewPager {
    /**
     * False stops swiping between pages; setCurrentItem still works.
     */
    private boolean scrollable = true;

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods leaves the events to child views, and the pager
        // never starts a drag.
        if (!scrollable) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
