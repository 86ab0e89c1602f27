/*
 * A horizontally scrolling strip of tabs that can be tied to a ViewPager, selects a tab on tap,
 * and draws a sliding indicator under the selected tab. The tabs live in one container: the first
 * child, or a LinearLayout created on demand. onMeasure can stretch narrow tabs to an equal share
 * of the width. onLayout tags every tab, or every direct child of a tab group, with the tab's
 * index and makes this view their click listener. A tap goes through selectTab, which sets the
 * selected state, tells the TabClickListener, scrolls the strip and redraws. In manual mode the
 * strip does not scroll itself on layout or draw the indicator, and setViewPager is ignored.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TeacherSlidingTabView extends HorizontalScrollView implements View.OnClickListener {

    private ViewGroup tabContainer;
    private boolean equalWidth;
    private Drawable indicatorDrawable;
    /**
     * Last scroll target requested by scrollToTab, used to skip repeated requests. It is not read
     * back from the live scroll position, and reset() sets it to 0.
     */
    private int lastScrollX = 0;
    private ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;
    private boolean manualMode;

    /**
     * Moved one unit at a time toward a tab width by stepTowards, starting from 0.
     */
    private int indicatorPosition;

    // Position offset in currently selected tab (used for indicator highlight)
    float positionOffset;

    // Selected position tab
    int selectedPosition;

    private boolean centerIndicator;
    private TabClickListener tabClickListener;
    private List<View> measuredTabs;
    private boolean animating;
    private TabsReadyListener tabsReadyListener;
    /**
     * When false, drags do not scroll the strip; see onInterceptTouchEvent and onTouchEvent.
     */
    private boolean scrollable = true;

    public TeacherSlidingTabView(Context context) {
        this(context, null);
    }

    public TeacherSlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        removeAllViews();

        if (null != attrs) {
            // Indexes 0 to 3 of the styleable array give the indicator drawable, equal width
            // (default true), manual mode and centred indicator (both default false).
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Z);
            if (typedArray != null) {
                equalWidth = typedArray.getBoolean(1, true);
                indicatorDrawable = typedArray.getDrawable(0);
                manualMode = typedArray.getBoolean(2, false);
                centerIndicator = typedArray.getBoolean(3, false);
                typedArray.recycle();
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Do non stretchable measuring first
        if (equalWidth && tabContainer != null) {
            final int childCount = tabContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = tabContainer.getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // Setting the widths back to WRAP_CONTENT makes the first pass measure natural
                // widths. Without it, widths set by an earlier distribution would look natural and
                // never shrink.
                lp.width = LayoutParams.WRAP_CONTENT;
                child.setLayoutParams(lp);
            }
        }

        // Might as well measure everything
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Now redistribute width to tabs if necessary
        if (equalWidth) {
            // A separate list is filled because distributeWidths removes entries from the list it
            // is given.
            ViewGroup tabs = getTabContainer();
            if (tabs != null && tabs.getChildCount() > 0) {
                if (measuredTabs == null) {
                    measuredTabs = new ArrayList<View>();
                } else {
                    measuredTabs.clear();
                }
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    measuredTabs.add(tabs.getChildAt(i));
                }
                // Space for the tabs is the strip's measured width minus the container's
                // horizontal padding; margins come off inside distributeWidths.
                int childWidth = getMeasuredWidth() - tabs.getPaddingLeft() - tabs.getPaddingRight();
                distributeWidths(measuredTabs, childWidth, widthMeasureSpec, heightMeasureSpec);
                // Measured a second time so the widths written by distributeWidths take effect.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Gives every tab narrower than an equal share that share. The share is what remains after
     * tabs wider than it keep their natural width. Tabs must have LinearLayout.LayoutParams, and
     * the list must not be empty because the first share divides by its size. Example: 300 px and
     * tabs of 40, 60 and 180 px give a share of 100. The 180 tab is dropped, leaving 120 for two
     * tabs, a share of 60. The 40 tab is widened to 60, and the 60 tab is left as it is.
     */
    private void distributeWidths(List<View> tabs, int childWidth, int widthMeasureSpec, int heightMeasureSpec) {
        for (View tab : tabs) {
            if (tab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                // Margins are not shared out, so each tab's left and right margins come off the
                // total first.
                childWidth -= lp.leftMargin + lp.rightMargin;
            }
        }

        int remainingWidth = childWidth;
        int remainingTabs = tabs.size();
        int equalWidthToUse = childWidth / tabs.size();
        boolean done;
        do {
            for (Iterator<View> iterator = tabs.iterator(); iterator.hasNext();) {
                View tab = iterator.next();
                // A tab wider than the share keeps its width: its width comes off the pool and it
                // leaves the list.
                if (tab.getMeasuredWidth() > equalWidthToUse) {
                    remainingWidth -= tab.getMeasuredWidth();
                    remainingTabs--;
                    iterator.remove();
                }
            }
            // Every tab was wider than the share, so none is stretched and the list is now empty.
            if (remainingTabs <= 0) {
                break;
            }
            // Removing a tab wider than the share lowers the share for the rest, so a tab that
            // fitted before may now exceed it. The loop repeats until none does.
            equalWidthToUse = remainingWidth / remainingTabs;
            done = true;
            for (View tab : tabs) {
                if (tab.getMeasuredWidth() > equalWidthToUse) {
                    done = false;
                }
            }
        } while (!done);

        for (Iterator<View> iterator = tabs.iterator(); iterator.hasNext();) {
            View tab = iterator.next();

            // Only narrower tabs change; a tab exactly at the share keeps its layout params.
            if (tab.getMeasuredWidth() < equalWidthToUse) {
                LinearLayout.LayoutParams toptabLp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                toptabLp.width = equalWidthToUse;
                tab.setLayoutParams(toptabLp);
                if (toptabLp instanceof ViewGroup.MarginLayoutParams) {
                    // Re-measured at once so the tab's measured width reflects the new width
                    // before the second super.onMeasure.
                    measureChildWithMargins(tab, widthMeasureSpec, 0, heightMeasureSpec, 0);
                } else {
                    measureChild(tab, widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ViewGroup tabContainer = getTabContainer();
        if (tabContainer != null) {
            // Without a pager, the first tab counts as selected.
            selectedPosition = viewPager != null ? viewPager.getCurrentItem() : 0;
            if (!manualMode) {
                // Runs on every layout pass, so outside manual mode the strip scrolls back to the
                // selected tab after each relayout.
                scrollToTab(selectedPosition, 0);
            }
            // Set click listener to tabs
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                final View child = tabContainer.getChildAt(i);
                // For a tab that is a ViewGroup, its direct children get the listener and the
                // tab's index, so a tap on any of them selects the whole tab. Deeper descendants
                // are not tagged.
                if (child instanceof ViewGroup) {
                    ViewGroup t1Group = (ViewGroup) child;
                    int count = t1Group.getChildCount();
                    for (int j = 0; j < count; j++) {
                        t1Group.getChildAt(j).setOnClickListener(this);
                        t1Group.getChildAt(j).setTag(i);
                    }
                } else {
                    child.setOnClickListener(this);
                    child.setTag(i);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The tag is the tab index written in onLayout.
        final int position = (Integer) v.getTag();
        selectTab(position);
        if (viewPager != null) {
            // Animated page change, unlike setCurrentTab, which jumps.
            viewPager.setCurrentItem(position, true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!manualMode) {
            final ViewGroup tabs = getTabContainer();
            if (tabs != null && tabs.getChildCount() > 0 && indicatorDrawable != null) {
                final View selectedTab = tabs.getChildAt(selectedPosition);
                if (selectedTab != null) {
                    float startPos = selectedTab.getLeft();
                    float endPos = selectedTab.getRight();
                    // Between two pages, the indicator is blended from the selected tab toward the
                    // next. With tabs at 0..100 and 100..250 and an offset of 0.4, it spans
                    // 40..160.
                    if (positionOffset > 0f && selectedPosition < tabs.getChildCount() - 1) {
                        View nextTab = tabs.getChildAt(selectedPosition + 1);
                        if (nextTab != null) {
                            float nextStart = nextTab.getLeft();
                            float nextEnd = nextTab.getRight();

                            startPos = positionOffset * nextStart + (1.0f - positionOffset) * startPos;
                            endPos = positionOffset * nextEnd + (1.0f - positionOffset) * endPos;
                        }
                    }

                    // Centring keeps the drawable's own width. For 40..160 and a 20 px drawable,
                    // the centre is 100 and the bounds are 90..110.
                    if (centerIndicator) {
                        int center = (int) ((endPos - startPos) / 2.0f + startPos);
                        startPos = center - indicatorDrawable.getIntrinsicWidth() / 2;
                        endPos = center + indicatorDrawable.getIntrinsicWidth() / 2;
                    }

                    // Drawn along the bottom edge at the drawable's intrinsic height.
                    indicatorDrawable.setBounds((int) startPos, getHeight() - indicatorDrawable.getIntrinsicHeight(), (int) endPos, getHeight());
                    indicatorDrawable.draw(canvas);
                }
            }
        }

    }

    /**
     * Picks the container on first use: the first existing child, which must be a ViewGroup, or
     * else a new vertically centred LinearLayout added as the only child. Later calls return the
     * same container, and the result is never null.
     */
    final ViewGroup getTabContainer() {
        if (tabContainer == null) {
            if (getChildCount() > 0) {
                tabContainer = (ViewGroup) getChildAt(0);
            } else {
                // Add linear layout inside scroll view
                removeAllViews();
                LinearLayout tabs = new LinearLayout(getContext());
                tabs.setGravity(Gravity.CENTER_VERTICAL);
                tabContainer = tabs;
                addView(tabs, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
            }
        }
        return tabContainer;
    }

    public void clearTabs() {
        if (tabsReadyListener != null) {
            tabsReadyListener = null;
            tabContainer.removeAllViewsInLayout();
        }

    }

    public View getTabAt(int position) {
        // Returns null for an index at or past the end, and before the container exists.
        if (tabContainer != null && tabContainer.getChildCount() > position) {
            return tabContainer.getChildAt(position);
        } else {
            return null;
        }
    }

    public void scrollToTab(final int position, int positionOffset) {
        ViewGroup tabContainer = getTabContainer();
        if (tabContainer != null && tabContainer.getChildCount() > 0 && position < tabContainer.getChildCount()) {
            View tabView = tabContainer.getChildAt(position);
            if (tabView == null)
                return;
            // The target puts the tab's left edge, less its left margin, at the strip's left, plus
            // any extra pixel offset.
            int newScrollX = tabView.getLeft() + positionOffset - getLeftMargin(tabView);
            // For any tab but the first at zero offset, the target moves left by half the viewport
            // minus half of stepTowards(tab width), which roughly centres the tab. The first tab
            // stays flush left.
            if (position > 0 || positionOffset > 0) {
                newScrollX -= getWidth() / 2 - stepTowards(tabView.getWidth()) / 2;
            }
            // smoothScrollTo runs only when the target differs from the previous request.
            if (newScrollX != lastScrollX) {
                lastScrollX = newScrollX;
                smoothScrollTo(newScrollX, 0);
            }

        }
    }

    int getLeftMargin(View tabView) {
        ViewGroup.LayoutParams lp = tabView.getLayoutParams();
        return (lp instanceof ViewGroup.MarginLayoutParams) ? ((ViewGroup.MarginLayoutParams) lp).leftMargin : 0;
    }

    int getRightMargin(View tabView) {
        final ViewGroup.LayoutParams lp = tabView.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).rightMargin : 0;
    }

    /**
     * Moves indicatorPosition one step toward target and returns it, or returns target when the
     * two are already equal. Starting from 0 toward a 120 px tab, the first call returns 1 and the
     * 120th returns 120. So the centring in scrollToTab and onPageScrolled uses a value that
     * catches up one pixel per call.
     */
    private int stepTowards(int target) {
        if (indicatorPosition < target) {
            if (animating) {
                return ++indicatorPosition;
            } else {
                animating = true;
                return ++indicatorPosition;
            }
        } else if (indicatorPosition > target) {
            if (animating) {
                return --indicatorPosition;
            } else {
                animating = true;
                return --indicatorPosition;
            }
        } else {
            animating = true;
            return indicatorPosition = target;
        }
    }

    public void selectTab(final int position) {
        ViewGroup tabContainer = getTabContainer();
        // An out-of-range position changes no selected state, but the listener, scrollToTab and
        // invalidate below still run.
        if (position > -1 && tabContainer != null && position < tabContainer.getChildCount()) {
            int count = tabContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View tabView = tabContainer.getChildAt(i);
                if (tabView instanceof ViewGroup) {
                    ViewGroup vGroup = (ViewGroup) tabView;
                    int childCount = vGroup.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        vGroup.getChildAt(j).setSelected(i == position);
                    }
                } else {
                    tabView.setSelected(i == position);
                }
            }
        }
        if (tabClickListener != null) {
            // The listener receives the tab container, not the tab view, along with the position.
            tabClickListener.onTabClick(tabContainer, position);
        }
        scrollToTab(position, 0);
        invalidate();
    }

    /**
     * The nested page listener calls this with the page and pixel offset after each scroll step;
     * it does nothing here.
     */
    public void onPageScrolled(int position, int positionOffset) {

    }

    /**
     * onPageScrolled stores the page and fraction that onDraw reads, then scrolls so the next tab
     * moves toward the centre. onPageSelected selects the tab.
     */
    class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            int scrollXTo = 0;
            selectedPosition = arg0;
            positionOffset = arg1;
            View selectedChild = getTabAt(selectedPosition);
            View startChild = getTabAt(selectedPosition + 1);
            if (startChild != null && selectedChild != null) {

                int selectedWidth = selectedChild.getWidth();
                int startWidth = startChild.getWidth();
                // Half the width difference, so the scroll moves between the two tabs' centres
                // rather than their left edges. Widths of 100 and 140 give 20.
                int widthDelta = (startWidth - selectedWidth) / 2;

                scrollXTo = (startChild.getLeft() + arg2 + widthDelta - getLeftMargin(startChild))
                        - (getWidth() / 2 - stepTowards(startChild.getWidth()) / 2);

                // Uses scrollTo rather than a smooth scroll, so the strip follows each scroll step
                // as it happens.
                scrollTo(scrollXTo, 0);
            }

            TeacherSlidingTabView.this.onPageScrolled(arg0, arg2);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int position) {
            if (viewPager != null) {
                selectTab(position);
            }
        }
    }

    /**
     * Ignored in manual mode. The tab listener replaces any listener already on the pager and
     * passes each page change on to pageChangeListener.
     */
    public void setViewPager(ViewPager viewPager) {
        if (!manualMode) {
            this.viewPager = viewPager;
            // The listener here is the package-level TabPageChangeListener built with this strip,
            // not the nested class above.
            this.viewPager.setOnPageChangeListener(new com.sybelio.teacher.view.TabPageChangeListener(this));
            // Relayout makes onLayout read the pager's current item and scroll to it.
            requestLayout();
        }
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one listener is kept, so a second call replaces the first.
        setPageChangeListener(listener);
    }

    /**
     * Selects the tab and turns the pager, if any, to its page.
     */
    public void setCurrentTab(int position) {
        selectTab(position);
        if (viewPager != null) {
            // Jumps without animation, unlike a tab tap.
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * When off, the strip keeps its scroll position against the user's drags.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the tabs, so taps still select tabs while dragging is
        // off.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unhandled by the strip.
        return scrollable ? super.onTouchEvent(ev) : false;
    }

    /**
     * Removes every tab and returns the strip to its start.
     */
    public void reset() {
        getTabContainer().removeAllViews();
        selectedPosition = 0;
        positionOffset = 0f;
        lastScrollX = 0;
        scrollTo(0, 0);
        invalidate();
    }

    public void setEqualWidth(boolean equalWidth) {
        this.equalWidth = equalWidth;
        // Relayout re-runs the width distribution in onMeasure.
        requestLayout();
    }

    public void setIndicatorDrawable(Drawable drawable) {
        this.indicatorDrawable = drawable;
        requestLayout();
    }

    public void setCenterIndicator(boolean centerIndicator) {
        this.centerIndicator = centerIndicator;
        // Only drawing depends on this flag, so a redraw is enough.
        invalidate();
    }

    public int getTabCount() {
        ViewGroup tabsContainer = getTabContainer();
        return tabsContainer != null ? tabsContainer.getChildCount() : 0;
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setManualMode(boolean manualState) {
        manualMode = manualState;
        if (viewPager != null) {
            // Gives the pager back the listener stored by setPageChangeListener, which may be
            // null, and detaches it. Turning manual mode off later does not re-attach the pager.
            viewPager.setOnPageChangeListener(pageChangeListener);
            viewPager = null;
        }
        requestLayout();
    }

    public void setTabsReadyListener(TabsReadyListener listener) {
        tabsReadyListener = listener;
        // Called at once with the container and the current page, so a null listener throws.
        listener.onTabsReady(getTabContainer(), viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public static interface TabsReadyListener {
        public void onTabsReady(ViewGroup tabContainer, int selectedIndex);
    }

    public static interface TabClickListener {
        public void onTabClick(View v, int position);
    }

    /**
     * The packs of a pack strip: how many there are, each pack's id and name, and the catalog
     * (id, pack name) a pack opens on.
     */
    public static interface PackOperator {
        int getPackCount();

        NameAndId getPackNameId(int index);

        NameAndId getCatalogNameId(int index);
    }

    /**
     * Fills the strip with one tab per pack of the operator, labelled with the pack's name, in
     * the operator's order.
     */
    public void setPackOperator(PackOperator operator) {
        ViewGroup tabs = getTabContainer();
        tabs.removeAllViews();
        // 12 dp in pixels: at a density of 2 this is 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < operator.getPackCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(operator.getPackNameId(i).getName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // Full-height, natural-width tabs. onMeasure may widen them, and the next layout gives
            // them click listeners and index tags.
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        requestLayout();
    }
}
