/*
 * Supplies swipe-to-delete rows for PullToRefreshListView. DELETE_MENU builds the single delete
 * item, and MENU_CLICK routes menu taps back to their row. SwipeItemView is driven from outside
 * through handleTouchEvent and finds its owner by walking up from the list. It reports drags and
 * the delete tap to the owner's listeners, together with the row's data position.
 */
package com.yr.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenu;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuCreator;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuItem;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuLayout;
import com.sybelio.library.R;

/**
 * 列表行的侧滑：PullToRefreshListView 的每一行向左滑出“删除”菜单，点击后通过
 * PullToRefreshListView.ItemEventListener 回调这一行的位置。
 */
public class Swipe {

	/**
	 * 行菜单上的操作
	 */
	public enum ItemAction {
		DELETE
	}

	/**
	 * 行被横向拖动时回调，offset 是菜单露出的宽度
	 */
	public interface SwipeMoveListener {
		void onSwipeMove(int position, int offset);
	}

	/**
	 * The one menu item every row carries.
	 */
	static final SwipeMenuCreator DELETE_MENU = new SwipeMenuCreator() {
		@Override
		public void create(SwipeMenu menu) {
			Context context = menu.getContext();
			SwipeMenuItem item = new SwipeMenuItem(context);
			item.setTitle(context.getString(R.string.yr_ptr_item_delete));
			item.setTitleColor(context.getResources().getColor(R.color.yr_ptr_item_delete_text));
			item.setBackground(new ColorDrawable(context.getResources().getColor(R.color.yr_ptr_item_delete_bg)));
			// The width of 80 dp is converted to pixels for the current screen; at density 2.0 the
			// menu is 160 px wide.
			item.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
					context.getResources().getDisplayMetrics()));
			menu.addMenuItem(item);
		}
	};

	/**
	 * Assumes every layout it receives is a SwipeItemView, as the rows built by this class are;
	 * the cast fails for any other layout.
	 */
	static final SwipeMenuLayout.OnItemClickListener MENU_CLICK = new SwipeMenuLayout.OnItemClickListener() {
		@Override
		public void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
			((SwipeItemView) layout).onMenuClick(index);
		}
	};

	/**
	 * One row: the adapter's view with the menu to its right. The list hands it the touch events
	 * of a horizontal drag; releasing past half the menu width leaves it open (active).
	 */
	public static class SwipeItemView extends SwipeMenuLayout {

		private final ListView listView;
		private float downX;
		private int downOffset;

		public SwipeItemView(Context context, View content, ListView listView) {
			// newMenu is static because it runs inside the super(...) call, before this instance
			// exists.
			super(context, content, newMenu(context), MENU_CLICK);
			this.listView = listView;
		}

		private static SwipeMenu newMenu(Context context) {
			SwipeMenu menu = new SwipeMenu(context);
			DELETE_MENU.create(menu);
			return menu;
		}

		public boolean isActive() {
			return isOpen();
		}

		public void activate() {
			open();
		}

		public void deactivate() {
			close();
		}

		public void handleTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = ev.getX();
					// Starting from the current scroll lets a drag continue from an already open
					// menu instead of jumping back to zero.
					downOffset = getScrollX();
					break;
				case MotionEvent.ACTION_MOVE:
					// Moving the finger left raises the offset: a down at x=300 with offset 0,
					// followed by a move to x=220, gives swipeTo(80).
					swipeTo(downOffset + (int) (downX - ev.getX()));
					PullToRefreshListView owner = owner();
					if (owner != null && owner.swipeMoveListener != null) {
						owner.swipeMoveListener.onSwipeMove(position(), getScrollX());
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// With a 160 px menu, an offset above 80 snaps open and an offset of 80 or
					// less snaps shut.
					if (getScrollX() > getMenuWidth() / 2) {
						open();
					} else {
						close();
					}
					break;
				// Other actions, including those of extra pointers, are ignored.
				default:
					break;
			}
		}

		/**
		 * The position in the wrapped adapter's data, not counting the list's header views.
		 */
		int position() {
			// For example, with two header views the row at list position 5 is item 3 of the data.
			return listView.getPositionForView(this) - listView.getHeaderViewsCount();
		}

		private PullToRefreshListView owner() {
			// Starts at the list's parent and returns the nearest PullToRefreshListView ancestor,
			// or null when there is none, for instance before the list is attached.
			for (ViewParent parent = listView.getParent(); parent != null; parent = parent.getParent()) {
				if (parent instanceof PullToRefreshListView) {
					return (PullToRefreshListView) parent;
				}
			}
			return null;
		}

		void onMenuClick(int index) {
			// The position is read first. The row is then closed and the owner's activeItem
			// cleared, so when the listener runs, the owner no longer points at this row.
			int position = position();
			close();
			PullToRefreshListView owner = owner();
			if (owner != null) {
				owner.activeItem = null;
				if (owner.itemEventListener != null) {
					owner.itemEventListener.onItemEvent(position, ItemAction.DELETE, index);
				}
			}
		}
	}
}
