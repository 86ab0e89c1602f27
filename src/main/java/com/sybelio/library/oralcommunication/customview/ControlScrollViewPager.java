/*
 * A ViewPager with two switches, pagingEnabled and interceptEnabled, that both default to true and
 * must both stay true for swiping to work.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlScrollViewPager extends ViewPager {
    // 是否可以进行滑动
    public boolean pagingEnabled = true;
    public boolean interceptEnabled = true;

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 设置其是否能滑动换页
    // false 不能滑动
    // true 可以滑动
    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setInterceptEnabled(boolean enabled) {
        interceptEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When either flag is false the pager consumes nothing itself and, with
        // onInterceptTouchEvent also returning false, never takes touches from its children, so
        // those children still get every event.
        return pagingEnabled && interceptEnabled ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && interceptEnabled ? super.onInterceptTouchEvent(ev) : false;

    }


}
