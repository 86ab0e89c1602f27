/*
 * Supplies pages to a looping pager by reporting many copies of the item list and mapping each
 * pager position back to an item index with a modulo. Each page view is built by a holder from the
 * holder factory, and the holder is stored in the view's tag so getView can find it again.
 * setViewPager must be called before the pager asks for an update, because finishUpdate reads the
 * pager's current item and moves it off the first and last pages so the user never reaches an end.
 */
package com.sybelio.teacher.banner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.teacher.R;
import com.sybelio.teacher.banner.holder.Holder;
import com.sybelio.teacher.banner.holder.HolderCreator;
import com.sybelio.teacher.banner.view.CBLoopViewPager;

import java.util.List;

public class CBPageAdapter<T> extends PagerAdapter {

    /**
     * Number of times the item list is repeated when looping; with 4 items getCount reports 1200
     * pages.
     */
    private final int loopCount = 300;
    protected HolderCreator holderFactory;
    protected List<T> items;
    private boolean loopEnabled = true;
    private CBLoopViewPager viewPager;

    public CBPageAdapter(HolderCreator holderFactory, List<T> items) {
        this.holderFactory = holderFactory;
        this.items = items;
    }

    /**
     * Maps a pager position to an item index, e.g. 4 items and position 9 give 9 % 4 = 1; with no
     * items it returns 0 so the modulo never divides by zero.
     */
    public int getRealPosition(int position) {
        final int itemCount = getItemCount();
        return itemCount == 0 ? 0 : position % itemCount;
    }

    @Override
    public int getCount() {
        // When looping, report many copies of the items so the pager seems endless
        return loopEnabled ? getItemCount() * loopCount : getItemCount();
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Always passes null as the view, so every page gets a new holder and view.
        final int index = getRealPosition(position);
        final View view = getView(index, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, which is also why isViewFromObject
        // can compare by identity.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        int position = viewPager.getCurrentItem();
        // Page 0 jumps to the first item position (the item count when looping, e.g. 4), and the
        // last page 1199 jumps to itemCount - 1 = 3; both land on the same item as before, since 0
        // % 4 = 0 and 1199 % 4 = 3.
        if (position == 0) {
            position = viewPager.getFirstItemPosition();
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItemPosition();
        }
        // The jump uses no animation so the user sees no change, and an IllegalStateException from
        // setCurrentItem is caught so finishUpdate itself does not fail.
        try {
            viewPager.setCurrentItem(position, false);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setLoopEnabled(boolean enabled) {
        this.loopEnabled = enabled;
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public View getView(int position, View view, ViewGroup container) {
        Holder holder = null;
        if (view == null) {
            holder = (Holder) holderFactory.createHolder();
            view = holder.createView(container.getContext());
            view.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (Holder) view.getTag(R.id.cb_item_tag);
        }
        // With no items the new view is returned unbound, which keeps items.get from being called
        // on an empty list.
        if (items == null || items.isEmpty()) {
            return view;
        }
        holder.updateView(container.getContext(), position, items.get(position));
        return view;
    }
}
