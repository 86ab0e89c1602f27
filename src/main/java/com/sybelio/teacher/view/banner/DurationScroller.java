/*
 * Replaces the duration that ViewPager passes to a page scroll. Both startScroll overloads ignore
 * any duration given and use scrollDuration instead, which defaults to 800 ms, or 0 when
 * instantScroll is set, so the page jumps at once.
 */
package com.sybelio.teacher.view.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Different duration of change ViewPager page
 */
public class DurationScroller extends Scroller {

    // 默认每页滚动时长
    private int scrollDuration = 800;

    // 是否瞬间停滞
    private boolean instantScroll;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is discarded, so a maintainer can only change scroll speed through
        // setScrollDuration or setInstantScroll.
        super.startScroll(startX, startY, dx, dy, instantScroll ? 0 : scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, instantScroll ? 0 : scrollDuration);
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    public boolean isInstantScroll() {
        return instantScroll;
    }

    public void setInstantScroll(boolean instantScroll) {
        this.instantScroll = instantScroll;
    }

}
