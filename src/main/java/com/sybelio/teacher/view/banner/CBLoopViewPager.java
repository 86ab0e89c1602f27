/*
 * Wraps a ViewPager so that a CBPageAdapter can show its pages in a loop while callers see only
 * real page indexes. setLoopAdapter attaches the adapter and jumps to the first item. An internal
 * LoopPageChangeListener is registered with the base class by both constructors; it translates
 * adapter positions and forwards them to the listener stored by setOnPageChangeListener. Touch can
 * be switched off entirely, and short taps are reported to a click listener with the real index.
 */
package com.sybelio.teacher.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sybelio.teacher.view.banner.adapter.CBPageAdapter;
import com.sybelio.teacher.view.banner.listener.OnBannerItemClickListener;

public class CBLoopViewPager extends ViewPager {

    ViewPager.OnPageChangeListener pageChangeListener;
    private boolean touchEnabled = true;
    CBPageAdapter bannerAdapter;
    private ViewPager.OnPageChangeListener internalPageListener;
    private OnBannerItemClickListener clickListener;
    private boolean loopEnabled = true;//是否允许无限循环

    private float downX = 0f;
    private float upX = 0f;
    /**
     * 按下与抬起的横向距离小于该值时视为点击
     */
    private static final float CLICK_THRESHOLD = 5f;

    @Override
    public PagerAdapter getAdapter() {
        return getInnerAdapter();
    }

    public CBLoopViewPager(Context context) {
        super(context);
        initInternalListener();
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInternalListener();
    }

    /**
     * The adapter must be a CBPageAdapter or the cast throws. Loop mode and the pager link are set
     * before the adapter is attached, and the first item is selected only afterwards, without
     * animation, so that the position refers to the new adapter.
     */
    public void setLoopAdapter(PagerAdapter adapter, boolean canLoop) {
        this.bannerAdapter = (CBPageAdapter) adapter;
        bannerAdapter.setLoop(canLoop);
        bannerAdapter.setViewPager(this);
        super.setAdapter(bannerAdapter);
        int firstItem = getFirstItem();
        setCurrentItem(firstItem, false);
    }

    /**
     * With looping on, the pager starts at the adapter position equal to the real page count
     * rather than at 0, for example 4 with four pages.
     */
    public int getFirstItem(){
        return loopEnabled ? bannerAdapter.getRealCount() : 0;
    }

    public int getLastItemIndex() {
        return bannerAdapter.getRealCount() - 1;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            if (clickListener != null) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = ev.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = ev.getX();
                        // A tap is a down and an up less than 5 pixels apart horizontally, for
                        // example 100 then 103. The event still goes to the base class, so swipes
                        // keep working.
                        if (Math.abs(downX - upX) < CLICK_THRESHOLD) {
                            clickListener.onItemClick(getRealCurrentItem());
                        }
                        downX = 0f;
                        upX = 0f;
                        break;
                }
            }
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchEnabled && super.onInterceptTouchEvent(ev);
    }

    public CBPageAdapter getInnerAdapter() {
        return bannerAdapter;
    }

    public int getRealCurrentItem() {
        return bannerAdapter != null ? bannerAdapter.getRealPosition(super.getCurrentItem()) : 0;
    }

    /**
     * Stores the listener rather than registering it, because the base class already holds the
     * internal listener, which forwards translated positions to this one.
     */
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private void initInternalListener() {
        internalPageListener = new LoopPageChangeListener(this);
        super.setOnPageChangeListener(internalPageListener);

    }


    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;

        // Before looping is turned off, the pager jumps without animation to the real index of the
        // current page. Only then is the adapter told to stop looping and refresh.
        if (!loopEnabled) {
            int currentItem = getRealCurrentItem();
            setCurrentItem(currentItem, false);

        }
        if (bannerAdapter != null) {
            bannerAdapter.setLoop(loopEnabled);
            bannerAdapter.notifyDataSetChanged();
        }

    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
