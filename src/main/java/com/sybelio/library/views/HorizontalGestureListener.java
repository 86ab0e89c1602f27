/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling go straight back to the
 * list, and scrolls shift its nextX offset and request a layout. Taps and long presses are matched
 * to the child under the finger and reported with an adapter position. nextX is changed only while
 * holding the list view's monitor.
 */
package com.sybelio.library.views;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	HorizontalGestureListener(HorizontalListView view) {
		listView = view;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return listView.onDown(event);
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
		return listView.onFling(event1, event2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
		synchronized (listView) {
			// GestureDetector passes distanceX as the previous x minus the current x, so dragging
			// the finger 10 px to the left adds 10 to nextX.
			listView.nextX += (int) distanceX;
		}

		listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		// Children are tested in index order and only the first one containing the touch is
		// reported; a tap that misses every child is still consumed by returning true.
		int i = 0;
		int childCount = listView.getChildCount();

		while (true) {
			if (i >= childCount) {
				return true;
			}

			View child = listView.getChildAt(i);
			if (isTouchInView(event, child)) {
				if (listView.onItemClickListener != null) {
					// The reported position is 1 + i + leftViewIndex; with leftViewIndex 4 and the
					// third child (i = 2) hit, position 7 and its adapter id are passed, and the
					// selection listener below gets the same pair.
					listView.onItemClickListener.onItemClick(listView, child,
							1 + i + listView.leftViewIndex, listView.adapter.getItemId(1 + i + listView.leftViewIndex));
				}
				if (listView.onItemSelectedListener != null) {
					listView.onItemSelectedListener.onItemSelected(listView, child,
							1 + i + listView.leftViewIndex, listView.adapter.getItemId(1 + i + listView.leftViewIndex));
				}
				break;
			}

			++i;
		}

		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		int i = 0;
		for (int childCount = this.listView.getChildCount(); i < childCount; ++i) {
			View child = this.listView.getChildAt(i);
			if (this.isTouchInView(event, child)) {
				if (this.listView.onItemLongClickListener != null) {
					this.listView.onItemLongClickListener.onItemLongClick(this.listView, child,
							i + 1 + this.listView.leftViewIndex,
							this.listView.adapter.getItemId(i + 1 + this.listView.leftViewIndex));
				}
				break;
			}
		}
	}

	private boolean isTouchInView(MotionEvent event, View view) {
		Rect rect = new Rect();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		rect.set(location[0], location[1], location[0] + view.getWidth(),
				location[1] + view.getHeight());
		// Both sides are in screen coordinates, getLocationOnScreen for the child and raw x/y for
		// the event, so the list's offset inside its parents does not affect the test.
		return rect.contains((int) event.getRawX(), (int) event.getRawY());
	}
}
