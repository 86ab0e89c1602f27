/*
 * ViewPager that works with a CBPageAdapter to scroll in a loop, can have touch input turned off,
 * and reports taps as item clicks with the real item index. setLoopAdapter links adapter and pager
 * both ways and starts on the first item position. init registers the internal
 * LoopPageChangeListener with the base class, while the overridden setOnPageChangeListener only
 * stores the caller's listener in userPageChangeListener, so the internal listener stays
 * registered. getAdapter returns the CBPageAdapter.
 */
package com.sybelio.teacher.banner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sybelio.teacher.banner.adapter.CBPageAdapter;
import com.sybelio.teacher.banner.listener.OnItemClickListener;

public class CBLoopViewPager extends ViewPager {

    /**
     * 点击间隔
     */
    private static final float clickSlop = 5;
    OnPageChangeListener userPageChangeListener;
    CBPageAdapter pageAdapter;
    /**
     * 是否可以触摸滑动
     */
    private boolean touchEnabled = true;
    /**
     * 是否可以循环
     */
    private boolean loopEnabled = true;

    private float downX = 0;
    private float upX = 0;
    private OnItemClickListener itemClickListener;
    private OnPageChangeListener internalPageListener = new LoopPageChangeListener(this);

    @Override
    public PagerAdapter getAdapter() {
        return getPageAdapter();
    }

    public CBLoopViewPager(Context context) {
        super(context);
        init();
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setLoopAdapter(PagerAdapter adapter, boolean canLoop) {
        // The cast throws ClassCastException if the adapter is not a CBPageAdapter.
        this.pageAdapter = (CBPageAdapter) adapter;
        this.loopEnabled = canLoop;
        pageAdapter.setLoopEnabled(canLoop);
        // The adapter needs its pager before super.setAdapter, because finishUpdate reads the
        // pager's current item.
        pageAdapter.setViewPager(this);
        super.setAdapter(pageAdapter);
        // With looping and 4 items this starts on page 4, which shows item 0 and leaves pages to
        // swipe back to.
        setCurrentItem(getFirstItemPosition(), false);
    }

    public int getFirstItemPosition() {
        // Reads pageAdapter, so it must be called only after an adapter is set.
        return loopEnabled ? pageAdapter.getItemCount() : 0;
    }

    public int getLastItemPosition() {
        // With no items this returns -1.
        return pageAdapter.getItemCount() - 1;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When touch is off the event is not consumed, so swipes and clicks are both ignored.
        if (touchEnabled) {
            if (itemClickListener != null) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = ev.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = ev.getX();
                        // E.g. down at x = 100 and up at x = 103 differ by 3, which is under the
                        // slop, so it counts as a click.
                        if (Math.abs(downX - upX) < clickSlop) {
                            itemClickListener.onItemClick(getRealCurrentItem());
                        }
                        downX = 0;
                        upX = 0;
                        break;
                }
            }
            // The event still goes to the base class, so a tap does not block the pager's own
            // handling.
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false when touch is off keeps the pager from taking gestures away from its
        // children.
        return touchEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    public CBPageAdapter getPageAdapter() {
        return pageAdapter;
    }

    public int getRealCurrentItem() {
        // Returns 0 with no adapter; otherwise e.g. page 9 with 4 items gives item 1.
        return pageAdapter != null ? pageAdapter.getRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        userPageChangeListener = listener;
    }

    private void init() {
        super.setOnPageChangeListener(internalPageListener);
    }

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    public void setLoopEnabled(boolean enabled) {
        this.loopEnabled = enabled;
        // Moves to the real index before the adapter shrinks its count, so the pager stays on the
        // same item, e.g. page 9 with 4 items becomes page 1.
        if (!enabled) {
            setCurrentItem(getRealCurrentItem(), false);
        }
        if (pageAdapter != null) {
            pageAdapter.setLoopEnabled(enabled);
            // Makes the pager read the new getCount after the loop setting changes.
            pageAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
