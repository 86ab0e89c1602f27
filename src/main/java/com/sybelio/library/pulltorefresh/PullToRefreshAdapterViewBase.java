/*
 * Base for pull-to-refresh wrappers around an AbsListView. It registers itself as the list's
 * scroll listener, remembers whether the end of the list is in view, and fires the last-item
 * callback when scrolling comes to rest there. A listener given to setOnScrollListener still
 * receives every event afterwards. The two readiness checks tell PullToRefreshBase when a drag may
 * reveal the header or the footer.
 */
package com.sybelio.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 列表类控件的下拉刷新：列表第一项完整可见时可以下拉，最后一项完整可见时可以上拉；滚动到最后一项时
 * 通知 OnLastItemVisibleListener（用于加载更多）。
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
		implements AbsListView.OnScrollListener {

	/**
	 * 滚动到列表末尾
	 */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private boolean lastItemVisible;
	private OnLastItemVisibleListener lastItemVisibleListener;
	private AbsListView.OnScrollListener scrollListener;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		// Registered after super returns because the list is created inside the superclass
		// constructor. A caller's own scroll listener must go through setOnScrollListener rather
		// than the list itself, or this registration is replaced.
		refreshableView.setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView.setOnScrollListener(this);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The list counts as at its end once the visible range reaches one index before the last.
		// For example, with 20 items, first 10 and 9 visible, 19 >= 19 is true. An empty list
		// never counts as at its end.
		lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * The last-item notice is sent when a scroll comes to rest with the end of the list in view.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int state) {
		if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemVisibleListener != null
				&& lastItemVisible) {
			lastItemVisibleListener.onLastItemVisible();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, state);
		}
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemVisibleListener = listener;
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Replacing the forwarded listener leaves this class registered on the list, so last-item
		// tracking keeps working.
		scrollListener = listener;
	}

	public void setAdapter(ListAdapter adapter) {
		((AdapterView<ListAdapter>) refreshableView).setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		refreshableView.setOnItemLongClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		Adapter adapter = refreshableView.getAdapter();
		// A list with no adapter or no rows can always be pulled from either end.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// Ready only when position 0 is shown and its view is not cut off above: a top of 0 is
		// ready, a top of -5 is not.
		if (refreshableView.getFirstVisiblePosition() <= 0) {
			View first = refreshableView.getChildAt(0);
			return first != null && first.getTop() >= 0;
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		Adapter adapter = refreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastPosition = refreshableView.getCount() - 1;
		int lastVisible = refreshableView.getLastVisiblePosition();
		if (lastVisible >= lastPosition) {
			// The child index is relative to the first visible position; for example, first 8 and
			// last 14 give child 6. The list is ready only if that row's bottom fits within the
			// list's height.
			View last = refreshableView.getChildAt(lastVisible - refreshableView.getFirstVisiblePosition());
			return last != null && last.getBottom() <= refreshableView.getHeight();
		}
		return false;
	}
}
