/*
 * Default refresh listener for a PullToRefreshListView. It reads the view's layoutListener afresh
 * on every refresh, so a listener set or cleared after construction takes effect at the next pull.
 */
package com.yr.pulltorefresh.library;

import android.widget.ListView;

import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;

/**
 * 列表的默认刷新监听：把刷新交给 PullToRefreshListView.LayoutListener，由它加载数据后调用
 * completeRefresh。没有设置 LayoutListener 时没有谁会结束这次刷新，所以立即收回。
 */
public class LayoutRefreshListener implements OnRefreshListener<ListView> {

	private final PullToRefreshListView refreshView;

	public LayoutRefreshListener(PullToRefreshListView refreshView) {
		this.refreshView = refreshView;
	}

	@Override
	public void onRefresh(ListView listView, LoadingLayoutConfig mode) {
		if (refreshView.layoutListener != null) {
			refreshView.layoutListener.onLayout(listView, mode);
		} else {
			refreshView.completeRefresh();
		}
	}
}
