/*
 * Supplies banner pages to a CBLoopViewPager, stretching a list of items into a long repeated page
 * range when looping is on. Each pager position is folded back to a list index by getRealPosition.
 * A new holder from the HolderFactory then builds and binds that page's view, and the view itself
 * serves as the page key. After each pager update, finishUpdate moves the pager off the first or
 * last page of the range, so setViewPager must be called before the pager first updates.
 */
package com.sybelio.teacher.view.banner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.teacher.R;
import com.sybelio.teacher.view.banner.CBLoopViewPager;
import com.sybelio.teacher.view.banner.holder.HolderFactory;
import com.sybelio.teacher.view.banner.holder.BannerPageHolder;

import java.util.List;

public class CBPageAdapter<T> extends PagerAdapter {

    protected HolderFactory holderFactory;
    protected List<T> dataList;
    /**
     * Repeat factor used while looping: 5 items give 5 * 300 = 1500 pages.
     */
    private final int loopCount = 300;
    private boolean loop = true;
    private int placeholderRes;
    private CBLoopViewPager viewPager;

    public CBPageAdapter(HolderFactory holderFactory, List<T> dataList, int placeholderRes) {
        this.holderFactory = holderFactory;
        this.dataList = dataList;
        this.placeholderRes = placeholderRes;
    }

    /**
     * Maps a pager position to a list index by remainder; position 1234 with 5 items gives 4. An
     * empty or null list yields 0, avoiding a division by zero.
     */
    public int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        return position % realCount;
    }

    public int getRealCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getCount() {
        return loop ? getRealCount() * loopCount : getRealCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Passing null makes createItemView build a fresh view and holder on every call; removed
        // views are not reused.
        final View view = createItemView(getRealPosition(position), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // When the current item sits at index 0 or at getCount() - 1, the pager jumps without
        // animation to its getFirstItem or getLastItemIndex position.
        int position = viewPager.getCurrentItem();
        if (position == 0) {
            position = viewPager.getFirstItem();
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItemIndex();
        }
        // An IllegalStateException thrown by setCurrentItem here is caught and ignored.
        try {
            viewPager.setCurrentItem(position, false);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * set if the viewpager can loop
     */
    public void setLoop(boolean cb) {
        this.loop = cb;
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public View createItemView(int position, View view, ViewGroup container) {
        BannerPageHolder holder = null;
        if (view == null) {
            holder = (BannerPageHolder) holderFactory.createHolder();
            view = holder.createView(container.getContext());
            view.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (BannerPageHolder) view.getTag(R.id.cb_item_tag);
        }
        // On an empty or null list, binding is skipped and only the placeholder step can run.
        if (dataList != null && !dataList.isEmpty()) {
            holder.bindData(container.getContext(), position, dataList.get(position));
        }
        // A value of -1 means no placeholder; any other value is sent to the holder after binding.
        if (placeholderRes != -1)
            holder.updatePlaceholder(container.getContext(), placeholderRes);
        return view;
    }
}
