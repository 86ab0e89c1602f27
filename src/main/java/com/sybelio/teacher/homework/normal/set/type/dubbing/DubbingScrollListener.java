/*
 * Tracks how far an AbsListView has scrolled in pixels and uses that to show or hide the
 * fragment's sticky selectHeadView. On each scroll, onScroll caches the first visible row's height
 * and top in a Range keyed by adapter position. computeScrollOffset then adds the cached heights
 * of rows above that position and subtracts the current row's top. The result is compared against
 * the first item view's content height, and the comparison is skipped while fragment.pending is
 * set.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import com.sybelio.utils.StringUtils;

class DubbingScrollListener implements AbsListView.OnScrollListener {
    final EnglishDubbingFragment fragment;
    /**
     * Keyed by adapter position; start holds the row's height and end holds its top, whatever the
     * field names suggest.
     */
    private SparseArray<EnglishDubbingFragment.Range> itemHeights;
    private int scrollPosition;

    DubbingScrollListener(EnglishDubbingFragment fragment) {
        this.fragment = fragment;
        this.itemHeights = new SparseArray<>(0);
        this.scrollPosition = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrollPosition = firstVisibleItem;
        View firstView = view.getChildAt(0);
        if (firstView != null) {
            EnglishDubbingFragment.Range range = itemHeights.get(firstVisibleItem);
            if (range == null) {
                range = fragment.new Range();
            }
            range.start = firstView.getHeight();
            range.end = firstView.getTop();
            // append replaces an existing key's value, so each position keeps only its latest
            // measurement.
            itemHeights.append(firstVisibleItem, range);
        }

        if (fragment.firstItemView != null) {
            // The threshold is the first item's content height diff minus 10dp, so the header is
            // shown slightly before that content has fully scrolled past.
            int firstItemViewContentHeightDiff = fragment.firstItemView.getContentHeightDiff() - StringUtils.dip2px(10.0F);
            int scrollOffset = computeScrollOffset();
            // Shows the header when the offset is 0 to 5 px past the threshold, or any distance
            // past it while the header is hidden; for example, threshold 300 and offset 302 gives
            // 2 and shows it. The else branch mirrors this below the threshold.
            if (!fragment.pending && ((scrollOffset - firstItemViewContentHeightDiff >= 0
                    && scrollOffset - firstItemViewContentHeightDiff <= 5)
                    || (scrollOffset - firstItemViewContentHeightDiff >= 0 && !fragment.selectHeadView.isShown()))) {
                fragment.selectHeadView.setVisibility(View.VISIBLE);
            } else if (!fragment.pending && ((scrollOffset - firstItemViewContentHeightDiff < 0
                    && scrollOffset - firstItemViewContentHeightDiff >= -5)
                    || (scrollOffset - firstItemViewContentHeightDiff < 0 && fragment.selectHeadView.isShown()))) {
                fragment.selectHeadView.setVisibility(View.GONE);
            }
        }
    }

    private int computeScrollOffset() {
        int scrollOffset = 0;

        // Rows that were never cached add nothing here, so the sum only covers rows this listener
        // has seen at the top.
        for (int i = 0; i < scrollPosition; i++) {
            EnglishDubbingFragment.Range range = itemHeights.get(i);
            if (range != null) {
                scrollOffset += range.start;
            }
        }

        EnglishDubbingFragment.Range range = itemHeights.get(scrollPosition);

        if (range == null) {
            range = fragment.new Range();
        }

        // The top of a partly scrolled row is zero or negative, so subtracting it adds its hidden
        // part; for example, cached heights 200 and 150, scrollPosition 2 and top -40 give 390.
        scrollOffset -= range.end;

        return scrollOffset;
    }
}
