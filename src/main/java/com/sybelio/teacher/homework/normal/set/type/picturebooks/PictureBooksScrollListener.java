/*
 * Tracks how far a picture-book list has scrolled and switches between the first item's own tab
 * bar and the fragment's pinned tab header. Each onScroll records the first visible row's height
 * and top by position, and computeScrollOffset turns those records into a scroll distance. That
 * distance is compared with the first item's height diff to decide which tab bar shows. Nothing is
 * switched while the fragment is loading.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

class PictureBooksScrollListener implements AbsListView.OnScrollListener {
    final PictureBooksFragment fragment;
    /**
     * Cache keyed by list position. For each row, index holds its height and total holds its top,
     * as last seen while that row was first visible.
     */
    private SparseArray<PictureBooksFragment.PageInfo> pageInfos = new SparseArray<>(0);
    private int currentFirstItem = 0;

    PictureBooksScrollListener(PictureBooksFragment pictureBooksFragment) {
        this.fragment = pictureBooksFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.currentFirstItem = firstVisibleItem;
        // Child 0 is the first visible row. It is null when the list has no children, and in that
        // case nothing is recorded.
        View firstView = view.getChildAt(0);
        if (firstView != null) {
            PictureBooksFragment.PageInfo pageInfo = this.pageInfos.get(firstVisibleItem);
            if (pageInfo == null) {
                // An existing entry is reused, so each position keeps one PageInfo that later
                // scrolls overwrite.
                pageInfo = this.fragment.new PageInfo();
            }
            pageInfo.index = firstView.getHeight();
            pageInfo.total = firstView.getTop();
            this.pageInfos.append(firstVisibleItem, pageInfo);
        }
        if (this.fragment.firstItemView != null) {
            int diff = this.fragment.firstItemView.getHeightDiff();
            // Example: rows 0 and 1 are recorded at 300 and 200 high, and row 2 is first visible
            // with top -40. The offset is 300 + 200 + 40 = 540. With a diff of 538, top - diff is
            // 2, which falls in 0..5, so the pinned header shows.
            int top = computeScrollOffset();
            // Show the pinned tab header once the first item's tabs scroll out of view, hide it again when they come back
            if (!this.fragment.isLoading && ((top - diff >= 0 && top - diff <= 5) || (top - diff >= 0 && !this.fragment.selectHead.isShown()))) {
                this.fragment.selectHead.setVisibility(View.VISIBLE);
                this.fragment.firstItemView.setTabVisibility(View.GONE);
            } else if (!this.fragment.isLoading && ((top - diff < 0 && top - diff >= -5) || (top - diff < 0 && this.fragment.selectHead.isShown()))) {
                this.fragment.firstItemView.setTabVisibility(View.VISIBLE);
                this.fragment.selectHead.setVisibility(View.GONE);
            } else if (!this.fragment.isLoading && top == 0 && this.fragment.selectHead.isShown()) {
                this.fragment.firstItemView.setTabVisibility(View.VISIBLE);
                this.fragment.selectHead.setVisibility(View.GONE);
            }
        }
    }

    // Sums the heights of the rows above the first visible one and subtracts its top to get the scrolled distance
    private int computeScrollOffset() {
        int offset = 0;
        for (int j = 0; j < this.currentFirstItem; j++) {
            PictureBooksFragment.PageInfo page = this.pageInfos.get(j);
            // Rows above that were never recorded add nothing to the offset.
            if (page != null) {
                offset += page.index;
            }
        }
        PictureBooksFragment.PageInfo page_start = this.pageInfos.get(this.currentFirstItem);
        // A position with no record counts as top 0, so the offset is just the sum of the recorded
        // heights above it.
        if (page_start == null) {
            page_start = this.fragment.new PageInfo();
        }
        return offset - page_start.total;
    }
}
