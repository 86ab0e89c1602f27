/*
 * Puts a WebView inside the pull-to-refresh base and judges readiness from the WebView's scroll
 * position. A pull from the start is allowed only at scroll 0, and a pull from the end only once
 * the page is scrolled to its scaled bottom. Each constructor registers a WebViewRefreshListener
 * and a WebViewChromeClient built on this view, and saved state goes to the WebView's own
 * saveState and restoreState.
 */
package com.yr.pulltorefresh.library;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	// ===========================================================
	// Fields
	// ===========================================================

	private OnRefreshListener<WebView> refreshListener = new WebViewRefreshListener(
			this);

	private final WebChromeClient chromeClient = new WebViewChromeClient(this);

	WebViewListener webViewListener = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	public PullToRefreshWebView(Context context) {
		super(context);
		// Fields are initialised once super returns, so both objects exist here, and every
		// constructor must repeat these two registrations.
		this.setOnRefreshListener(refreshListener);
		this.getRefreshableView().setWebChromeClient(chromeClient);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnRefreshListener(refreshListener);
		this.getRefreshableView().setWebChromeClient(chromeClient);
	}

	public PullToRefreshWebView(Context context, LoadingLayoutConfig mode) {
		super(context, mode);
		this.setOnRefreshListener(refreshListener);
		this.getRefreshableView().setWebChromeClient(chromeClient);
	}

	public void setWebViewListener(WebViewListener webViewListener) {
		this.webViewListener = webViewListener;
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL_SCROLL;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	protected WebView createRefreshableView(Context context,
			AttributeSet attrs) {
		return createWebView(context, attrs);
	}

	/**
	 * createRefreshableView goes through this method, so a subclass can return its own WebView
	 * type.
	 */
	protected WebView createWebView(Context context, AttributeSet attrs) {
		return new WebView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return (getRefreshableView().getScrollY() == 0);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// getContentHeight is in unscaled page units, so it is multiplied by the zoom scale and
		// floored. Content height 1000 at scale 1.5 gives 1500, and with an 800 px tall view the
		// end is reached once scrollY is at least 700.
		float exactContentHeight = (float) Math
				.floor(getRefreshableView().getContentHeight()
						* getRefreshableView().getScale());
		return (getRefreshableView().getScrollY() >= (exactContentHeight - getRefreshableView()
				.getHeight()));
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
		getRefreshableView().restoreState(savedInstanceState);
	}

	@Override
	protected void saveState(Bundle outState) {
		getRefreshableView().saveState(outState);
	}

	// ===========================================================
	// Inner, Anonymous Classes, and Interfaces
	// ===========================================================

	public interface WebViewListener {

		void onWebViewReady(WebView webView);

	}

}
