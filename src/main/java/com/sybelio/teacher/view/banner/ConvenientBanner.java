/*
 * Stacks a CBLoopViewPager and a horizontal dot row in a FrameLayout, with the dots added last so
 * they draw over the pages at the bottom. setPages builds a CBPageAdapter and, when dot images
 * were given earlier, rebuilds the dots for the new data; setPageIndicator builds one dot per item
 * and sets on the pager a CBPageChangeListener given the dot list and images. Auto-turning posts
 * autoScrollRunnable on this view with postDelayed.
 */
package com.sybelio.teacher.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sybelio.teacher.view.banner.adapter.CBPageAdapter;
import com.sybelio.teacher.view.banner.holder.HolderFactory;
import com.sybelio.teacher.view.banner.listener.CBPageChangeListener;
import com.sybelio.teacher.view.banner.listener.OnBannerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping page banner: a CBLoopViewPager with one indicator dot per page along the bottom. The
 * pages come from setPages; startTurning moves on one page every scrollDelay ms until
 * stopTurning.
 */
public class ConvenientBanner<T> extends FrameLayout {

    /**
     * Package-private, like the next three fields, so classes of this package such as
     * AutoScrollTask can reach them.
     */
    CBLoopViewPager viewPager;
    boolean autoPlaying;
    long scrollDelay;
    final Runnable autoScrollRunnable = new AutoScrollTask(this);

    private final LinearLayout indicatorLayout;
    private final ArrayList<ImageView> indicators = new ArrayList<ImageView>();
    private CBPageAdapter<T> pageAdapter;
    private List<T> data;
    private int[] indicatorRes;
    /**
     * Kept so setPages can hand it to each new adapter setup; setCanLoop also tells the pager
     * directly.
     */
    private boolean canLoop = true;
    private CBPageChangeListener pageChangeListener;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(indicatorLayout, lp);
    }

    /**
     * Shows the pages built by the holder factory for the data; placeholderRes (or -1) is the
     * image shown while a page loads.
     */
    public ConvenientBanner<T> setPages(HolderFactory holderFactory, List<T> data, int placeholderRes) {
        this.data = data;
        pageAdapter = new CBPageAdapter<T>(holderFactory, data, placeholderRes);
        // A canLoop set before setPages is applied here, since the adapter is new.
        viewPager.setLoopAdapter(pageAdapter, canLoop);
        // Dots requested before the data existed could not be built, so they are built now from
        // the stored images.
        if (indicatorRes != null) {
            setPageIndicator(indicatorRes);
        }
        return this;
    }

    /**
     * res[0] is the dot of the other pages, res[1] the dot of the current page.
     */
    public ConvenientBanner<T> setPageIndicator(int[] res) {
        indicatorRes = res;
        indicatorLayout.removeAllViews();
        indicators.clear();
        // With no data yet only the images are kept, and setPages builds the dots later.
        if (data == null) {
            return this;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            // res needs at least two entries; the dot whose index equals getRealCurrentItem gets
            // res[1], so with 4 dots and current item 2 the third dot is the active one.
            dot.setImageResource(i == viewPager.getRealCurrentItem() ? res[1] : res[0]);
            indicators.add(dot);
            indicatorLayout.addView(dot);
        }
        // A new listener replaces the old one on each call, holding the fresh dot list.
        pageChangeListener = new CBPageChangeListener(indicators, res);
        viewPager.setOnPageChangeListener(pageChangeListener);
        return this;
    }

    public ConvenientBanner<T> setIndicatorPadding(int left, int top, int right, int bottom) {
        indicatorLayout.setPadding(left, top, right, bottom);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnBannerItemClickListener listener) {
        viewPager.setOnBannerItemClickListener(listener);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        viewPager.setLoopEnabled(canLoop);
    }

    public boolean isCanLoop() {
        // Reads the pager's state rather than the canLoop field.
        return viewPager.isLoopEnabled();
    }

    public void setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void startTurning(long delay) {
        // Removing the pending post first keeps only one runnable queued, so calling this twice
        // does not double the turning speed.
        if (autoPlaying) {
            stopTurning();
        }
        autoPlaying = true;
        scrollDelay = delay;
        // The first turn comes after one full delay, not at once.
        postDelayed(autoScrollRunnable, delay);
    }

    public void stopTurning() {
        autoPlaying = false;
        removeCallbacks(autoScrollRunnable);
    }

    public boolean isTurning() {
        return autoPlaying;
    }

    public int getCurrentItem() {
        return viewPager.getRealCurrentItem();
    }

    public CBLoopViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending turns are removed but autoPlaying stays true, so isTurning still reports true
        // after detaching.
        removeCallbacks(autoScrollRunnable);
    }
}
