/*
 * Estimates how far the fragment's list has scrolled and pins or unpins the fragment's tabSelector
 * around the point where the first item's tabs would leave view. Each onScroll records the first
 * visible row's height and top offset. computeScrollY then adds the recorded heights above that
 * row and subtracts its top. The result is compared with a threshold taken from firstItemView.
 * While the fragment's isSelecting flag is set, visibility is left alone, which lets TabListener
 * keep the selector showing after a tab click.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import com.sybelio.utils.StringUtils;

/**
 * 口语交际滚动监听
 */
class OralCommScrollListener implements AbsListView.OnScrollListener {
    final OralCommunicationFragment fragment;
    /**
     * Keyed by adapter position. In each PageRange, start holds that row's measured height and end
     * holds its top offset, not a range.
     */
    private SparseArray<OralCommunicationFragment.PageRange> itemHeights;
    private int firstVisible;

    OralCommScrollListener(OralCommunicationFragment fragment) {
        this.fragment = fragment;
        this.itemHeights = new SparseArray<>(0);
        this.firstVisible = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisible = firstVisibleItem;
        // Child 0 is the first visible row, so its height and top belong to firstVisibleItem. With
        // no children, nothing is recorded.
        View firstItem = view.getChildAt(0);
        if (firstItem != null) {
            OralCommunicationFragment.PageRange pageRange = this.itemHeights.get(firstVisibleItem);
            if (pageRange == null) {
                pageRange = this.fragment.new PageRange();
            }
            pageRange.start = firstItem.getHeight();
            pageRange.end = firstItem.getTop();
            // SparseArray.append falls back to put when the key is not larger than the existing
            // keys, so scrolling back up overwrites a row's entry rather than duplicating it.
            this.itemHeights.append(firstVisibleItem, pageRange);
        }
        if (this.fragment.firstItemView != null) {
            // Threshold in pixels: first item's extra height minus 10dp. For example, with extra
            // height 300 and dip2px(10) returning 30, tabs pin once scrollHeight reaches 270.
            int tabPostion = this.fragment.firstItemView.getExtraHeight() - StringUtils.dip2px(10.0f);
            int scrollHeight = computeScrollY();
            // Acts only while not isSelecting. Shows within 0..5px past the
            // threshold, or anywhere past it while hidden. Hides within 5px
            // before it, or anywhere before it while shown.
            if (!this.fragment.isSelecting && ((scrollHeight - tabPostion >= 0 && scrollHeight - tabPostion <= 5) || (scrollHeight - tabPostion >= 0 && !this.fragment.tabSelector.isShown()))) {
                this.fragment.tabSelector.setVisibility(View.VISIBLE);
            } else if (!this.fragment.isSelecting && ((scrollHeight - tabPostion >= -5 && scrollHeight - tabPostion < 0) || (scrollHeight - tabPostion < 0 && this.fragment.tabSelector.isShown()))) {
                this.fragment.tabSelector.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scroll estimate: heights of rows above the first visible one minus its top. With rows 0 and
     * 1 recorded at 200 and 150 and row 2 at top -40, the result is 350 - (-40) = 390. Rows never
     * seen add nothing.
     */
    private int computeScrollY() {
        int height = 0;
        for (int i = 0; i < this.firstVisible; i++) {
            OralCommunicationFragment.PageRange pageRange = this.itemHeights.get(i);
            if (pageRange != null) {
                height += pageRange.start;
            }
        }
        OralCommunicationFragment.PageRange pageRangEnd = this.itemHeights.get(this.firstVisible);
        // If the first visible row has no entry yet, a fresh PageRange supplies its end value
        // instead of the lookup failing.
        return height - (pageRangEnd == null ? this.fragment.new PageRange() : pageRangEnd).end;
    }
}
