/*
 * Base class for pull-to-refresh wrappers around an AbsListView. It installs itself as the list's
 * scroll listener, fires a load-more callback once each time the end is reached, and then hands
 * scroll events to an optional external listener. It also places an empty view inside the inner
 * layout. Whether a pull may start at the top or the bottom is judged from the positions of the
 * first and last children.
 */
package com.yr.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.yr.pulltorefresh.library.internal.EmptyViewContainer;

/**
 * This class installs itself as the list's scroll listener. Other scroll listeners must go through
 * setOnScrollListener, which is called after load-more handling.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> implements
		AbsListView.OnScrollListener {

	private OnLoadMoreListener loadMoreListener;
	/**
	 * The total item count at which load-more last fired, or -1 when it has not fired. While the
	 * list stays at the same length, this suppresses repeat calls; once the list grows, it gives a
	 * new count and allows the next call.
	 */
	private int lastLoadTriggerPosition = -1;
	private View emptyView;

	private AbsListView.OnScrollListener externalScrollListener;
	private boolean scrollEmptyView = true;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		
		((AbsListView) refreshableView).setOnScrollListener(this);
		
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);

		((AbsListView) refreshableView).setOnScrollListener(this);
	}

	@Override
	public abstract ContextMenu.ContextMenuInfo getContextMenuInfo();

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {

		if (loadMoreListener != null) {
			// Trigger once each time the end of the list is reached
			final int lastVisibleItem = firstVisibleItem + visibleItemCount;
			
			// Example: first=15, visible=5, total=20 gives last=20, which equals the total. If the
			// last child fits inside the list and the stored value is not 20, load-more fires and
			// 20 is stored. Later scroll events at 20 do nothing, until items are added and the
			// total reaches, say, 30.
			if (visibleItemCount > 0 && lastVisibleItem == totalItemCount && isLastItemVisible()
					&& lastVisibleItem != lastLoadTriggerPosition) {
				lastLoadTriggerPosition = lastVisibleItem;
				loadMoreListener.onLoadMore();
			}
		}

		if (externalScrollListener != null) {
			externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int state) {
		if (externalScrollListener != null) {
			externalScrollListener.onScrollStateChanged(view, state);
		}
	}

	/**
	 * Lets load-more fire again at the same count, for example when a new adapter has the same
	 * size; setAdapter calls it.
	 */
	public void resetLoadTrigger() {
		lastLoadTriggerPosition = -1;
	}

	public void setAdapter(ListAdapter adapter) {
		resetLoadTrigger();
		((AdapterView<ListAdapter>) refreshableView).setAdapter(adapter);
	}

	/**
	 * Removes any previous empty view from the inner layout. The new view is then detached from
	 * its old parent, because addView rejects a view that already has one, and added at full size.
	 * Making it clickable lets it consume touches.
	 */
	public final void setEmptyView(View newEmptyView) {
		final RelativeLayout refreshableViewWrapper = getInnerLayout();

		if (null != emptyView) {
			refreshableViewWrapper.removeView(emptyView);
		}

		if (null != newEmptyView) {
			newEmptyView.setClickable(true);

			final ViewParent newEmptyViewParent = newEmptyView.getParent();
			if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
				((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
			}

			refreshableViewWrapper.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}

		// Lists implementing EmptyViewContainer take the empty view through their own method;
		// other lists use AbsListView.setEmptyView, which switches between list and empty view.
		if (this.refreshableView instanceof EmptyViewContainer) {
			((EmptyViewContainer) refreshableView).setEmptyViewInternal(newEmptyView);
		} else {
			((AbsListView) this.refreshableView).setEmptyView(newEmptyView);
		}
		this.emptyView = newEmptyView;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		((AbsListView) refreshableView).setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		((AbsListView) refreshableView).setOnItemLongClickListener(listener);
	}

	public final void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * Sets only the external listener; the list's own scroll listener stays this object, so
	 * load-more handling keeps running first.
	 */
	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		externalScrollListener = listener;
	}

	public final void setScrollEmptyView(boolean doScroll) {
		scrollEmptyView = doScroll;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return isFirstItemAtTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return isLastItemVisible();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// When scrolling is disabled, the empty view is shifted by the opposite offset, so it
		// stays still while the wrapper scrolls during a pull.
		if (null != emptyView && !scrollEmptyView) {
			emptyView.scrollTo(-l, -t);
		}
	}

	/**
	 * A missing or empty adapter counts as being at the top. Otherwise position 0 must be visible,
	 * and the first child's top must not be above the list's top.
	 */
	private boolean isFirstItemAtTop() {
		final Adapter adapter = ((AbsListView)refreshableView).getAdapter();

		if (null == adapter || adapter.isEmpty()) {
			return true;

		} else {
			if (((AbsListView)refreshableView).getFirstVisiblePosition() <= 0) {
				final View firstVisibleChild = ((AbsListView)refreshableView).getChildAt(0);
				Log.d("PullToRefresh", "mRefreshableView.getTop = " + ((AbsListView)refreshableView).getTop());
				if (firstVisibleChild != null) {
					Log.d("PullToRefresh", "firstVisibleChild.getTop = " + firstVisibleChild.getTop());
					return firstVisibleChild.getTop() >= ((AbsListView)refreshableView).getTop();
				}
			}
		}

		return false;
	}

	/**
	 * A missing adapter counts as visible. Otherwise the last position must be shown, with its
	 * child's bottom within the list's bottom. For example, with count 20, last visible 19 and
	 * first visible 14, it checks child index 5.
	 */
	private boolean isLastItemVisible() {
		final Adapter adapter = ((AbsListView)refreshableView).getAdapter();

		if (null == adapter) {
			return true;

		} else {
			final int lastItemPosition = ((AbsListView)refreshableView).getCount() - 1;
			final int lastVisiblePosition = ((AbsListView)refreshableView).getLastVisiblePosition();

			if (lastVisiblePosition >= lastItemPosition) {
				final int childIndex = lastVisiblePosition - ((AbsListView)refreshableView).getFirstVisiblePosition();
				final View lastVisibleChild = ((AbsListView)refreshableView).getChildAt(childIndex);
				if (lastVisibleChild != null) {
					return lastVisibleChild.getBottom() <= ((AbsListView)refreshableView).getBottom();
				}
			}
		}

		return false;
	}

	/**
	 * Listener notified when the list has been scrolled to its last item.
	 */
	public static interface OnLoadMoreListener {
		/**
		 * Called when the user has scrolled to the end of the list.
		 */
		void onLoadMore();
	}
}
