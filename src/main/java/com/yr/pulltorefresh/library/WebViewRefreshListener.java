/*
 * Pull handler for a PullToRefreshWebView. After calling reload it ends no refresh itself, and
 * leaves that to WebViewChromeClient's progress callback.
 */
package com.yr.pulltorefresh.library;

import android.webkit.WebView;

import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;

/**
 * 网页的默认刷新监听：重新加载当前页，加载完成时 WebViewChromeClient 收回头部。还没有打开过
 * 页面时没有可重新加载的内容，立即收回。
 */
public class WebViewRefreshListener implements OnRefreshListener<WebView> {

	private final PullToRefreshWebView refreshView;

	public WebViewRefreshListener(PullToRefreshWebView refreshView) {
		this.refreshView = refreshView;
	}

	@Override
	public void onRefresh(WebView webView, LoadingLayoutConfig mode) {
		if (webView.getUrl() == null) {
			refreshView.onRefreshComplete();
		} else {
			webView.reload();
		}
	}
}
