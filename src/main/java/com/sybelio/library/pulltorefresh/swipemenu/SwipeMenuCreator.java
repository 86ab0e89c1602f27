/*
 * Called with an empty menu each time a new row layout is built.
 */
package com.sybelio.library.pulltorefresh.swipemenu;

/**
 * 为每一行创建侧滑菜单
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
