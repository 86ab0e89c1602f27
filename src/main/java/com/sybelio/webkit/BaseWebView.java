/*
 * Configures a JavaScript-enabled WebView and wires in its own BaseChromeClient,
 * BaseWebViewClient, DownloadHandler and long-click blocker, each holding a reference back to this
 * view. Chrome and page events flow from those clients into this class, which acts as their
 * ChromeClientListener and forwards them to the listeners set through setChromeListener and
 * setPageListener. Loads go through loadUrl, which copies stored login cookies into CookieManager
 * before the request. The loadFailed flag, set by onReceivedError, decides whether onPageLoaded
 * reports success. Proxy state is applied at construction and re-checked in onResume, and the
 * destroyed flag lets the clients ignore callbacks after destroy.
 */
package com.sybelio.webkit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sybelio.config.ServerConfig;
import com.sybelio.log.Logger;
import com.sybelio.download.CacheFsManager;
import com.sybelio.logupload.LogReporter;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.ProxySettings;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.api.HideCustomViewCallback;
import com.sybelio.webkit.api.IWebView;
import com.sybelio.webkit.api.ValueCallback2;
import com.sybelio.webkit.api.WebResourceRequestInfo;
import com.sybelio.webkit.api.WebResourceResponseInfo;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Silences the lint warning raised by setJavaScriptEnabled(true) in the constructor.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BaseWebView extends WebView implements IWebView, ChromeClientListener {

	Logger logger = new Logger("WebViewForFlash");

	Context context = null;

	/** page listener */
	private PageListener pageListener = null;

	/** event listener */
	private ChromeClientListener eventListener = null;

	/**
	 * Static, so it is shared by every instance in the process; SslProceedListener sets it when
	 * the user proceeds past an SSL error.
	 */
	static boolean sslIgnored = false;

	/**
	 * The SSL warning dialog most recently shown. BaseWebViewClient checks it to avoid stacking a
	 * second dialog, and both SSL listeners dismiss it.
	 */
	Dialog sslDialog;

	/**
	 * Decides URL overrides for BaseWebViewClient. The new-page, blocked-URL and whitelist setters
	 * delegate to it; it is created in the constructor, so it exists before they can be called.
	 */
	UrlOverrideHandler urlRouter;

	/**
	 * Set by onReceivedError and cleared at the start of each loadUrl; while it is true,
	 * onPageLoaded does not report onPageFinished.
	 */
	private boolean loadFailed = false;

	private boolean touchBlocked = false;

	/**
	 * Public, because BaseWebViewClient, BaseChromeClient.onJsAlert and the SSL path read it to
	 * stop acting once the view is torn down.
	 */
	public boolean destroyed = false;

	/**
	 * Holds -1 while no proxy is applied; otherwise it holds the network type at the time the
	 * proxy was last applied, so onResume can detect a network change.
	 */
	private int networkType = -1;
	private boolean proxyApplied = false;

	/**
	 * JSON object text that loadUrl(String) turns into request headers.
	 */
	private String extraParams = "";

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setTextZoom(100);
		// images are unblocked once the page has fully loaded
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			webSettings.setBlockNetworkImage(true);
		}
        // Cross-origin access from file URLs is turned off on API 15 and 16 only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN){
        	webSettings.setAllowUniversalAccessFromFileURLs(false);
        	webSettings.setAllowFileAccessFromFileURLs(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
		}
		if (CacheFsManager.getInstance().getCacheDir() != null) {
			webSettings.setAppCachePath(CacheFsManager.getInstance().getCacheDir().getAbsolutePath());
		}
		// Runs during construction, so an override of getUserAgentSuffix executes before the
		// subclass's own field initializers have run; the same holds for getAllowedHosts below.
		applyUserAgent();
		if (StringUtils.isSoftwareLayerNeeded()) {
			setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
		setOnLongClickListener(new LongClickBlocker(this));
		urlRouter = new UrlOverrideHandler(context);
		urlRouter.setAllowedHosts(getAllowedHosts());
		this.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		// This view is passed in as the chrome client's listener, so chrome events come back
		// through the ChromeClientListener methods of this class. The unblocker undoes the image
		// block set above.
		setWebChromeClient(new BaseChromeClient(this, new NetworkImageUnblocker(this), this));
		setWebViewClient(new BaseWebViewClient(this));
		setDownloadListener(new DownloadHandler(this));

		// The initial proxy state mirrors ProxySettings; the network type is recorded only when a
		// proxy is applied.
		proxyApplied = ProxySettings.getInstance().isProxyEnabled();
		if (proxyApplied) {
			networkType = NetConnManHelper.getNetworkType();
			NetConnManHelper.applyWebViewProxy(this, true);
		} else {
			NetConnManHelper.applyWebViewProxy(this, false);
			networkType = -1;
		}
	}

	@Override
	public void setPageListener(PageListener l) {
		this.pageListener = l;
	}

	@Override
	public void setNewPageListener(NewPageListener l) {
		urlRouter.setNewPageListener(l);
	}

	@Override
	public void setBlockedUrlListener(UrlOverrideHandler.BlockedUrlListener l) {
		urlRouter.setBlockedUrlListener(l);
	}

	@Override
	public void setChromeListener(ChromeClientListener l) {
		this.eventListener = l;
	}

	@Override
	public void onResume() {
		// Reconciles the applied proxy with the current setting. The proxy is applied when newly
		// enabled and removed when disabled. When it stays enabled, it is reapplied only if the
		// network type changed. Example: a proxy applied on one network type, resumed on another,
		// makes the types differ, so applyWebViewProxy(this, true) runs again.
		boolean enabled = ProxySettings.getInstance().isProxyEnabled();
		if (!proxyApplied && !enabled) {
			proxyApplied = false;
			networkType = -1;
		}

		if (!proxyApplied && enabled) {
			proxyApplied = true;
			networkType = NetConnManHelper.getNetworkType();
			NetConnManHelper.applyWebViewProxy(this, true);
		}

		if (proxyApplied && !enabled) {
			proxyApplied = false;
			networkType = -1;
			NetConnManHelper.applyWebViewProxy(this, false);
		}

		if (proxyApplied && enabled) {
			if (networkType != NetConnManHelper.getNetworkType()) {
				NetConnManHelper.applyWebViewProxy(this, true);
			}
			proxyApplied = true;
			networkType = NetConnManHelper.getNetworkType();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void loadUrl(String url) {
		// Turns extraParams into headers. Malformed JSON is printed and the URL still loads with
		// whatever headers were collected.
		Map<String, String> params = new HashMap<String, String>();
		try {
			if (!StringUtils.isEmpty(extraParams)) {
				JSONObject json = new JSONObject(extraParams);
				Iterator<String> iter = json.keys();
				while (iter.hasNext()) {
					String key = iter.next();
					params.put(key, json.optString(key));
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadUrl(url, params);
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		// Cleared before every load so that an error from a previous page cannot suppress this
		// page's onPageFinished.
		loadFailed = false;
		try {
			StringUtils.trackUrl(url);
			// Cookies are written before super.loadUrl so that the first request already carries
			// them.
			syncCookiesIfHttp(url);
			super.loadUrl(url, additionalHttpHeaders);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destroy() {
		logger.debug("CommonWebView destroy ");
		try {
			// Set before super.destroy so that client callbacks arriving during or after teardown
			// see the flag and stop forwarding.
			destroyed = true;
			super.destroy();
			logger.debug("--------------------------------------CommonWebView destroy ");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {

		}
	}

	@Override
	public void postUrl(String url, byte[] postData) {
		super.postUrl(url, postData);
	}

	@Override
	public void goBack() {
		super.goBack();
	}

	@Override
	public boolean canGoBack() {
		return super.canGoBack();
	}

	@Override
	public void addToParent(ViewGroup parent) {
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void addToParentWithParams(ViewGroup parent, ViewGroup.LayoutParams params) {
		parent.addView(this, params);
	}

	@Override
	public void removeFromParent(ViewGroup parent) {
		// A null parent falls back to the current parent; if the view is not attached, nothing is
		// removed.
		if (parent == null) {
			parent = (ViewGroup) getParent();
		}
		if (parent != null) {
			parent.removeView(this);
		}
	}

	@Override
	public String getUserAgentSuffix() {
		return "";
	}

	@Override
	public void enterFullscreen() {
		this.setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_FULLSCREEN);
	}

	@Override
	public boolean isAttached() {
		// Returns false here, so BaseWebViewClient never calls interceptRequest unless a subclass
		// overrides this.
		return false;
	}

	@Override
	public boolean isLoading() {
		return false;
	}

	@Override
	public void reset() {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// While blocked, the event is reported as unhandled and never reaches the page.
		return touchBlocked ? false : super.dispatchTouchEvent(event);
	}

	@Override
	public void setTouchBlocked(boolean blocked) {
		touchBlocked = blocked;
	}

	@Override
	public void setBridge(Object bridge) {
		if (bridge != null) {
			// Exposed to page script under EXTERNAL_NAME. By the WebView contract, the object
			// becomes visible to JavaScript from the next page load.
			addJavascriptInterface(bridge, EXTERNAL_NAME);
		}
	}

	@Override
	public void setExtraParams(String extraParams) {
		this.extraParams = extraParams;
	}

	public static final String EXTERNAL_NAME = "external";

	/**
	 * 设置cookies
	 *
	 * @param url
	 */
	private void syncCookiesIfHttp(String url) {
		// The startsWith check matches both http and https, case-insensitively; other schemes skip
		// the cookie sync.
		if (!StringUtils.isEmpty(url) && url.toLowerCase().startsWith("http")) {
			syncCookies(url);
		}
	}

	@Override
	public InputStream interceptRequest(Uri uri) {
		return null;
	}

	/**
	 * 此方法会修改useragent
	 */
	@Override
	public void applyUserAgent() {
		// Reads the current string, so each call appends another copy. Example: a default agent D
		// becomes D, a space, the app id, " android ", the device info, a space, then the suffix.
		String uaString = getSettings().getUserAgentString();
		String suffix = getUserAgentSuffix();
		StringBuffer sf = new StringBuffer(uaString);
		sf.append(" ").append(ServerConfig.getAppId());
		sf.append(" ").append("android").append(" ");
		sf.append(StringUtils.getDeviceInfo(context)).append(" ");
		sf.append(suffix);
		getSettings().setUserAgentString(sf.toString());
	}

	@Override
	public void onFullscreenChanged(boolean enabled) {

	}

	@Override
	public void onHideCustomView() {
		if (eventListener != null) {
			eventListener.onHideCustomView();
		}
	}

	@Override
	public void onLoadResource(String url) {

	}

	@Override
	public void onOpenFileChooser(ValueCallback2<Uri> uploadFile, String acceptType) {
		if (eventListener != null) {
			eventListener.onOpenFileChooser(uploadFile, acceptType);
		}
	}

	@Override
	public void onPageStartedWithIcon(String url, Bitmap favicon) {

	}

	@Override
	public void onReceivedError(int errorCode, String description, String failingUrl) {
		// The flag makes the following onPageLoaded skip onPageFinished. The failure is reported
		// to LogReporter even when no page listener is set.
		loadFailed = true;
		if (pageListener != null) {
			pageListener.onPageError(failingUrl);
			logger.debug("-----------onReceivedError " + errorCode);
		}
		LogReporter.logNativeLoad(failingUrl, "message=" + errorCode + description, false);
	}

	@Override
	public void handleRequest(WebResourceRequestInfo request, WebResourceResponseInfo response) {
	}

	@Override
	public void onReceivedTitle(String title) {
		if (eventListener != null) {
			eventListener.onReceivedTitle(title);
		}
	}

	@Override
	public void onShowCustomView(View view, HideCustomViewCallback callback) {
		if (eventListener != null) {
			eventListener.onShowCustomView(view, callback);
		}
	}

	@Override
	public void onShowFileChooser(ValueCallback2<Uri[]> filePathCallback) {
		if (eventListener != null) {
			eventListener.onShowFileChooser(filePathCallback);
		}
	}

	@Override
	public void setTag(String tag) {
		super.setTag(tag);
	}

	@Override
	public void setWhitelistEnabled(boolean enabled) {
		urlRouter.setWhitelistEnabled(enabled);
	}

	@Override
	public void onPageLoaded(String url) {
		// onPageFinished is reported only when no error arrived since the last loadUrl.
		if (!loadFailed) {
			if (pageListener != null) {
				pageListener.onPageFinished(url);
				logger.debug("-----------onPageFinished " + url);
			}
		}
		// The load is logged as finished whether or not it failed.
		LogReporter.logNativeLoad(url, "", true);
	}

	@Override
	public void syncCookies(String urlStr) {
		try {
			if (!StringUtils.isEmpty(urlStr)) {
				// Marker of the logged-in user built from the stored user id; its presence in the
				// cookie jar means the sync can be skipped.
				String uidStr = "uid=";
				uidStr += PreferenceUtil.getString("shared_preferences_set",
						"login_user_id", "");
				String cookie = CookieManager.getInstance().getCookie(urlStr);
				// Cookies are written only when the jar has none for this URL or lacks the uid
				// marker, so an existing login cookie is left alone.
				if (StringUtils.isEmpty(cookie) || !cookie.contains(uidStr)) {
					String cookies = PreferenceUtil.getString("shared_preferences_set", "shared_user_cookies", "");
					if (!StringUtils.isEmpty(cookies)) {
						// Stored cookies form one semicolon-separated string, and each piece is
						// set separately on the URL's domain. Example: "a=1;b=2" gives two
						// setCookie calls.
						String[] cookieArray = cookies.split(";");

						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
							// 使用完之后调用CookieSyncManager.getInstance().sync()将Cookie同步到WebView实例中
							CookieSyncManager.createInstance(context);
						}
						CookieManager cookieManager = CookieManager.getInstance();
						cookieManager.setAcceptCookie(true);
						for (int i = 0, size = cookieArray.length; i < size; i++) {
							String value = cookieArray[i];
							cookieManager.setCookie(StringUtils.getDomain(urlStr), value);
						}
						// Subclasses add cookies through getExtraCookies; null here means none.
						String[] cookieHeaders = getExtraCookies();
						if (cookieHeaders != null) {
							for (int i = 0, size = cookieHeaders.length; i < size; i++) {
								String cookie2 = cookieHeaders[i];
								cookieManager.setCookie(StringUtils.getDomain(urlStr), cookie2);
							}
						}
						// Persists the writes: flush on API 21 and above, CookieSyncManager.sync
						// on older versions.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							cookieManager.flush();
						} else {
							CookieSyncManager.getInstance().sync();
						}
					}
					// 未获取到cookies时，写入操作
					if (StringUtils.isEmpty(cookies) || (!cookies.contains(uidStr) && !StringUtils.isEmpty(urlStr) && urlStr.contains("exampleschool"))) {
						// Reports the case where no stored cookies exist, or where the URL
						// contains the given marker but the stored cookies lack the uid.
						LogReporter.logWithArgs("global", "operation_cookie_unavailable", cookies,
								urlStr);
					}
				}
			}
		} catch (Exception e) {
			// Any failure during the sync is printed and the caller goes on to load the URL.
			e.printStackTrace();
		}

	}

	@Override
	public String[] getExtraCookies() {
		return null;
	}

	@Override
	public String[] getAllowedHosts() {
		// Read once, in the constructor, and passed to urlRouter; returning null here leaves the
		// router without a host list.
		return null;
	}
}
