/*
 * Holds the items of one row's swipe menu in the order they were added; the index given to a menu
 * click is the position in this list.
 */
package com.sybelio.library.pulltorefresh.swipemenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单
 */
public class SwipeMenu {

	private final Context context;
	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	/**
	 * Returns the live list, so changes made through it reach the menu.
	 */
	public List<SwipeMenuItem> getMenuItems() {
		return items;
	}
}
