/*
 * Tab row that mirrors a ViewPager's adapter and position. setViewPager installs a PageListener on
 * the pager. Its scroll callbacks update currentPosition and currentPositionOffset, which onDraw
 * uses to place the indicator between two tabs, and its selection callback recolours the tabs.
 * Every callback is then passed on to delegatePageListener, so outside code that needs page events
 * registers here rather than on the pager. notifyDataSetChanged needs setViewPager to have run
 * first.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row that follows a ViewPager: one text tab per page (the adapter's page titles), sharing
 * the width, with a line under the current tab that slides as the pages are swiped. A tap on a tab
 * turns the pager to that page; page changes are passed on to the listener set through
 * setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TEXT_COLOR = 0xFF7D8694;
    private static final int SELECTED_TEXT_COLOR = 0xFF2384FF;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    ViewPager viewPager;
    ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Index of the tab the indicator starts from, and the fraction (0 to 1) of the way to the next
     * tab. Both come from onPageScrolled and are snapped back when scrolling stops.
     */
    int currentPosition = 0;
    float currentPositionOffset = 0f;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport makes the container as wide as the strip, so the weighted tabs share its
        // width. setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw, where
        // the indicator is drawn.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 2 dp converted to pixels for the screen density.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        indicatorPaint.setColor(SELECTED_TEXT_COLOR);
    }

    /**
     * The pager must already have its adapter.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // This pager setter keeps a single listener, so any listener set on the pager earlier is
        // replaced; other listeners therefore go through setOnPageChangeListener here.
        pager.setOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gives no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new PagerTabClickListener(this, i));
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentPosition = viewPager.getCurrentItem();
        updateTabStyles();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public View getTabAt(int position) {
        return tabsContainer.getChildAt(position);
    }

    final void updateTabStyles() {
        // Reads the pager rather than currentPosition, which may still be mid-scroll.
        int selected = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // Linear blend between the edges of the current tab and the next one. With offset
            // 0.25, current tab 0 to 100 px and next tab 100 to 200 px, the line runs from 25 to
            // 125 px.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        // A band indicatorHeight tall along the strip's bottom edge.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left of the visible area. During a swipe back it is the
            // lower index and the offset falls towards 0, so the blend always runs from
            // currentPosition to currentPosition + 1.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, snaps to the settled page and clears the offset, so the line
            // sits exactly under one tab.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = viewPager.getCurrentItem();
                currentPositionOffset = 0f;
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
