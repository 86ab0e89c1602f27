/*
 * Generic callback a pull-to-refresh container calls with its refreshable view and the pull
 * direction.
 */
package com.yr.pulltorefresh.library;

import android.view.View;

import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;

/**
 * 拉动松手后，头部（或底部）滚到刷新位置时回调；刷新结束后调用 onRefreshComplete 收回
 */
public interface OnRefreshListener<V extends View> {

	void onRefresh(V refreshableView, LoadingLayoutConfig mode);

}
