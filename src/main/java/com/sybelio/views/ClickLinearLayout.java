/*
 * A LinearLayout that takes over every touch sequence at ACTION_DOWN. Its children never receive
 * the gesture, and the layout's own onTouchEvent handles all of it.
 */
package com.sybelio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ClickLinearLayout extends LinearLayout {

    public ClickLinearLayout(Context context) {
        super(context);
    }

    public ClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

}
