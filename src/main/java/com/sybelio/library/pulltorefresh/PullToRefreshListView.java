/*
 * ListView-based pull-to-refresh whose inner list also handles swipe menus. setAdapter keeps the
 * caller's adapter and, when a SwipeMenuCreator is set, wraps it in a SwipeMenuAdapter bound to
 * the inner list. InternalListView tracks the row under the finger, claims horizontal drags to
 * scroll that row, and keeps a reference to the one open row. It closes that row on a touch
 * elsewhere, on a menu click, or on prepareRefresh. The start of a refresh is passed to
 * OnRefreshListener with the list and the end that was pulled.
 */
package com.sybelio.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenu;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuAdapter;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuCreator;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuLayout;

/**
 * 下拉刷新的列表。设置了 SwipeMenuCreator 后，每一行可以向左滑出菜单，点击菜单项回调
 * OnMenuItemClickListener。
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public interface OnRefreshListener {
		void onRefreshStarted(ListView listView, LoadingLayoutConfig refreshMode);
	}

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private OnRefreshListener refreshListener;
	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	/**
	 * The caller's unwrapped adapter, kept so setMenuCreator can apply it again.
	 */
	private ListAdapter adapter;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Closes an open row menu before the rows are reloaded.
	 */
	public void prepareRefresh() {
		((InternalListView) refreshableView).closeMenu();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		menuCreator = creator;
		// Applying the stored adapter again lets the creator be set before or after the adapter;
		// setting null puts the plain adapter back.
		if (adapter != null) {
			setAdapter(adapter);
		}
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		// A null adapter is passed through without wrapping.
		if (menuCreator != null && adapter != null) {
			super.setAdapter(new SwipeMenuAdapter(adapter, menuCreator, (InternalListView) refreshableView));
		} else {
			super.setAdapter(adapter);
		}
	}

	@Override
	public Mode getPullToRefreshScrollDirection() {
		return Mode.VERTICAL;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new InternalListView(context, attrs);
		// The standard list id lets code that looks the list up by android.R.id.list find it.
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected void onRefreshStarted(LoadingLayoutConfig refreshMode) {
		if (refreshListener != null) {
			// With no listener the refresh start is ignored, but the caller must still call
			// onRefreshComplete to scroll the header back.
			refreshListener.onRefreshStarted(refreshableView, refreshMode);
		}
	}

	/**
	 * A horizontal drag on a row with a menu swipes the row; releasing past half the menu width
	 * leaves it open. Only one row is open at a time.
	 */
	class InternalListView extends ListView implements SwipeMenuLayout.OnItemClickListener {
		private final int touchSlop;
		private float downX;
		private float downY;
		/**
		 * Row scroll at the down, so dragging an open row continues from where it stands.
		 */
		private int startOffset;
		private boolean swiping;
		/**
		 * The row under the last down, or null when none is there or it is not a SwipeMenuLayout.
		 */
		private SwipeMenuLayout touchedRow;
		/**
		 * The single row left open, closed by the next touch on another row.
		 */
		private SwipeMenuLayout openRow;

		InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}

		void closeMenu() {
			if (openRow != null) {
				openRow.close();
				openRow = null;
			}
		}

		@Override
		public void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
			// The position is read before the menu closes, and the menu is closed before the
			// caller's callback runs.
			int position = getPositionForView(layout);
			closeMenu();
			if (menuItemClickListener != null) {
				menuItemClickListener.onMenuItemClick(position, menu, index);
			}
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// The down is recorded here as well, since a child row may consume it and
				// onTouchEvent would then never see it.
				startTouch(ev);
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE && checkSwipe(ev)) {
				// Returning true once a horizontal swipe starts takes the following moves away
				// from the row and into onTouchEvent.
				return true;
			}
			return super.onInterceptTouchEvent(ev);
		}

		private void startTouch(MotionEvent ev) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			// Between rows pointToPosition gives INVALID_POSITION (-1) and getChildAt returns
			// null, so touchedRow is null and no swipe can start.
			int position = pointToPosition((int) downX, (int) downY);
			View child = getChildAt(position - getFirstVisiblePosition());
			touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
			// Touching any other row closes the open menu; touching the open row keeps it open so
			// it can be dragged again.
			if (openRow != null && openRow != touchedRow) {
				closeMenu();
			}
			startOffset = touchedRow != null ? touchedRow.getScrollX() : 0;
		}

		private boolean checkSwipe(MotionEvent ev) {
			if (!swiping && touchedRow != null) {
				float dx = Math.abs(ev.getX() - downX);
				float dy = Math.abs(ev.getY() - downY);
				// Once true it stays true until up or cancel. For example, with a slop of 8, dx 20
				// and dy 5 start a swipe, while dx 20 and dy 25 do not and the list scrolls
				// vertically.
				swiping = dx > touchSlop && dx > dy;
			}
			return swiping;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startTouch(ev);
					break;
				case MotionEvent.ACTION_MOVE:
					if (checkSwipe(ev)) {
						// Dragging left increases the offset: startOffset 0, a down at 300 and a
						// finger at 200 give swipeTo(100).
						touchedRow.swipeTo(startOffset + (int) (downX - ev.getX()));
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (swiping) {
						swiping = false;
						// The threshold is half the menu width; for example, a width of 180 opens
						// the menu beyond 90.
						if (touchedRow.getScrollX() > touchedRow.getMenuWidth() / 2) {
							touchedRow.open();
							openRow = touchedRow;
						} else {
							touchedRow.close();
						}
						// A cancel copy is sent to ListView so it drops its pressed state and does
						// not treat the gesture as a click; the copy is recycled afterwards.
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancel);
						cancel.recycle();
						return true;
					}
					break;
				default:
					break;
			}
			return super.onTouchEvent(ev);
		}
	}
}
