/*
 * Places a row's content at full width with its menu just past the right edge, then reveals the
 * menu by scrolling the whole view horizontally. SwipeMenuAdapter creates it and swaps in recycled
 * content through setContent. open, close and swipeTo move between closed (scrollX 0) and fully
 * open (scrollX equal to the menu width).
 */
package com.sybelio.library.pulltorefresh.swipemenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行列表项加上它右侧的侧滑菜单；向左滑动（scrollX 变大）时露出菜单
 */
public class SwipeMenuLayout extends ViewGroup {

	/**
	 * 菜单项被点击
	 */
	public interface OnItemClickListener {
		void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
	}

	/**
	 * Always child 0, with menuView after it; setContent keeps that order.
	 */
	View content;
	final SwipeMenu menu;
	private final LinearLayout menuView;
	/**
	 * Row position, rewritten by SwipeMenuAdapter on every getView.
	 */
	int position;

	public SwipeMenuLayout(Context context, View content, SwipeMenu menu, final OnItemClickListener listener) {
		super(context);
		this.content = content;
		this.menu = menu;
		menuView = new LinearLayout(context);
		menuView.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItems().get(i);
			TextView view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			view.setText(item.getTitle());
			view.setTextColor(item.getTitleColor());
			if (item.getTitleSize() > 0) {
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			}
			view.setBackgroundDrawable(item.getBackground());
			final int index = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// index is the item's place in the menu list, captured for each item when
						// its view is built.
						listener.onItemClick(SwipeMenuLayout.this, SwipeMenuLayout.this.menu, index);
					}
				}
			});
			menuView.addView(view, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
		}
		addView(content);
		addView(menuView);
	}

	void setContent(View newContent) {
		if (newContent != content) {
			removeView(content);
			content = newContent;
			addView(content, 0);
		}
	}

	public int getMenuWidth() {
		// This is a measured width, so it is 0 before the first measure and open has no effect
		// until then.
		return menuView.getMeasuredWidth();
	}

	public boolean isOpen() {
		return getScrollX() > 0;
	}

	/**
	 * Offset is clamped to 0 (closed) .. the menu width (open).
	 */
	public void swipeTo(int offset) {
		// Example: with a 240 px menu, swipeTo(300) scrolls to 240 and swipeTo(-20) scrolls to 0.
		scrollTo(Math.max(0, Math.min(getMenuWidth(), offset)), 0);
	}

	public void open() {
		swipeTo(getMenuWidth());
	}

	public void close() {
		swipeTo(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The content decides the row height; the menu is then measured at its natural width and
		// stretched to exactly that height.
		content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		int height = content.getMeasuredHeight();
		menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		content.layout(0, 0, width, height);
		// The menu starts at x = width, off screen, so only a positive scrollX brings it into
		// view.
		menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
	}
}
