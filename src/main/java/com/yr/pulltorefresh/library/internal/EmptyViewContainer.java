/*
 * Two-method handshake for passing an empty view between a refreshable view and its container.
 */
package com.yr.pulltorefresh.library.internal;

import android.view.View;

/**
 * 可刷新控件把 setEmptyView 转给外层（空视图放进外层的内部布局），外层再通过
 * setEmptyViewInternal 交给控件自己的 setEmptyView
 */
public interface EmptyViewContainer {

	void setEmptyView(View emptyView);

	void setEmptyViewInternal(View emptyView);

}
