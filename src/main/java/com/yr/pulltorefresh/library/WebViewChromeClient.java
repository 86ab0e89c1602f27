/*
 * Chrome client for a PullToRefreshWebView that closes the refresh header and tells the
 * webViewListener whenever a load reports progress 100; it ignores every other progress value.
 */
package com.yr.pulltorefresh.library;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 页面加载完成（进度 100）时结束刷新，并通知 PullToRefreshWebView.WebViewListener
 */
public class WebViewChromeClient extends WebChromeClient {

	private final PullToRefreshWebView refreshView;

	public WebViewChromeClient(PullToRefreshWebView refreshView) {
		this.refreshView = refreshView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			refreshView.onRefreshComplete();
			if (refreshView.webViewListener != null) {
				refreshView.webViewListener.onWebViewReady(view);
			}
		}
	}
}
