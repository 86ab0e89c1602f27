/*
 * Engine-neutral contract for a web view, so callers need not depend on the platform WebView
 * directly. It combines setters for this package's listener types with loading and navigation
 * (load, post, reload, back, stop). It also covers lifecycle and timers, attaching to a parent
 * ViewGroup, cookies, user agent and host whitelisting, plus touch and view properties. Requests
 * and responses cross it as WebResourceRequestInfo and WebResourceResponseInfo.
 */
package com.sybelio.webkit.api;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.sybelio.webkit.ChromeClientListener;
import com.sybelio.webkit.NewPageListener;
import com.sybelio.webkit.PageListener;
import com.sybelio.webkit.UrlOverrideHandler;

import java.io.InputStream;
import java.util.Map;

/**
 * websdk interface
 */
public interface IWebView {

	void handleRequest(WebResourceRequestInfo request, WebResourceResponseInfo response);

    void setNewPageListener(NewPageListener newPageListener);

    void setChromeListener(ChromeClientListener chromeListener);

    void setPageListener(PageListener pageListener);

    /**
     * The listener receives the URLs refused by UrlOverrideHandler's host whitelist.
     */
    void setBlockedUrlListener(UrlOverrideHandler.BlockedUrlListener listener);

    void onLoadResource(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void setExtraParams(String extraParams);

    void setBridge(Object bridge);

    void addJavascriptInterface(Object object, String name);

	void enterFullscreen();

	String getUserAgentSuffix();

	void reset();

	void onPageLoaded(String url);

	void addToParent(ViewGroup parent);

	void addToParentWithParams(ViewGroup parent, ViewGroup.LayoutParams params);

	boolean isLoading();

	void removeFromParent(ViewGroup parent);

	void syncCookies(String url);

	void setTouchBlocked(boolean blocked);

	void loadUrl(String url);

	void loadUrl(String url, Map<String, String> additionalHttpHeaders);

	void setTag(String tag);

	void setWhitelistEnabled(boolean enabled);

	boolean canGoBack();

	void clearHistory();

	void pauseTimers();

	void onPause();

	void onResume();

    void clearCache(boolean isIncludeDiskFiles);

	void reload();

	void destroy();

	boolean dispatchTouchEvent(MotionEvent event);

	void onPageStartedWithIcon(String url, Bitmap favicon);

    String getTitle();

    boolean isAttached();

    void applyUserAgent();

    InputStream interceptRequest(Uri parse);

    void setSystemUiVisibility(int uiVisibility);

    Drawable getBackground();

	ViewParent getParent();

	String getUrl();

	void goBack();

	String[] getExtraCookies();

	/**
	 * The returned array has the same shape as the host patterns
	 * UrlOverrideHandler.setAllowedHosts accepts.
	 */
	String[] getAllowedHosts();

	void stopLoading();

	void removeAllViews();

	void postUrl(String url, byte[] postData);

	void setVisibility(int visibility);

	void setBackgroundColor(int color);

	void setOnTouchListener(View.OnTouchListener onTouchListener);
}
