/*
 * Configures a WebView for the app's pages and wires up its JavaScript bridges. The constructor
 * builds one JsBridge and shares it between the script object registered as "external" and the
 * chrome client that handles prompt-based calls, then installs the page client and the download
 * handler. loadUrl records whether a load targets the app's base URL while external mode is on,
 * and touch input can be blocked wholesale.
 */
package com.sybelio.teacher.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sybelio.device.DeviceInfo;
import com.sybelio.log.Logger;
import com.sybelio.teacher.AppConfig;
import com.sybelio.utils.StringUtils;

/**
 * 通用webview控件。
 */
@SuppressLint("SetJavaScriptEnabled")
public class CommonWebView extends WebView {

	Logger logger = new Logger("WebViewForFlash");

	Context context = null;

	// 页面回调
	public static interface PageListener {
		public void onPageStart(String url);

		public void onPageEnd(String url);
	}

	PageListener listener = null;

	// 页面中特定load回调。
	public static interface CallbackListener {
		public void onResult(String functionName, boolean result);
	}

	CallbackListener loadListener = null;

	/**
	 * Cleared on every loadUrl call.
	 */
	boolean loadPending = false;

	private boolean touchBlocked = false;
	boolean destroyed = false;

	public final static String EXTERNAL_OBJECT_NAME = "external";
	

	boolean externalMode = false;
	/**
	 * Recomputed only while externalMode is true, so it keeps its last value after the mode is
	 * switched off.
	 */
	boolean externalLoad = false;

  private JsBridge jsBridge;

	@SuppressWarnings("deprecation")
	public CommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true);
		settings.setDisplayZoomControls(false);
		settings.setLoadWithOverviewMode(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true);
		// Appends an app marker and the app version to the default user agent, so pages can
		// recognise requests that come from this app.
		settings.setUserAgentString(settings.getUserAgentString() + " 17Teacher android " + StringUtils.getAppVersion(context));

		// 小米1、小米2及4.1.1系统使用软件绘制
		if (DeviceInfo.getInstance() != null) {
			String model = DeviceInfo.getInstance().getModel();
			String osVersion = DeviceInfo.getInstance().getOsVersion();
			// Matches by substring, so any model name containing "MI 1" or "MI 2" gets software
			// rendering, as does an OS version of exactly "4.1.1".
			if (model.contains("MI 2") || model.contains("MI 1") || StringUtils.isEqual(osVersion, "4.1.1")) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}

        // 长按事件
        setOnLongClickListener(new WebViewLongClickListener(this));
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY); // 滚动条和webview重叠部分

		jsBridge = new JsBridge(this.context,this);
		addJsObject(new JsCallNativeInterface(jsBridge));
		// The chrome client takes this same JsBridge as its ChromeCallback, so prompt-based calls
		// and calls through the injected object land on one bridge instance.
		setWebChromeClient(new InternalWebChromeClient(context,jsBridge));
		setWebViewClient(new PageClient(this));
		setDownloadListener(new DownloadHandler(this));
	}

	public void setListener(PageListener l) {
		listener = l;
	}

	public void setLoadListener(CallbackListener l) {
		loadListener = l;
	}

	public void setNativeCallback(NativeCallback callback) {
		if (jsBridge != null) {
			jsBridge.setNativeCallback(callback);
		}
	}

	@Override
	public void loadUrl(String url) {
		if (externalMode) {
			// For example, with externalMode on, a URL that begins with AppConfig.BASE_URL sets
			// externalLoad true, and any other URL sets it false.
			if (url.startsWith(AppConfig.BASE_URL)) {
				externalLoad = true;
			} else
				externalLoad = false;
		}

		loadPending = false;
		try {
			super.loadUrl(url);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void loadUrlSafe(String url, boolean block) {
		try{
			// loadUrl already catches its own exceptions, so this outer catch only adds a second
			// guard.
			loadUrl(url);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void callJs(String js) {
		if (jsBridge != null) {
			jsBridge.callJs(js);
		}
	}

	@Override
	public void destroy() {
		logger.verbose("CommonWebView destroy ");
		try{
			clearCache(true);
			super.destroy();
			// Becomes true only after super.destroy returns normally; if destroy throws, the flag
			// stays false.
			destroyed = true;
			logger.verbose("--------------------------------------CommonWebView destroy ");
			
		}catch(Exception e){
			e.printStackTrace();
		}catch(Error e){
			
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returning false reports the event as unconsumed and skips super, so neither the page nor
		// any child view sees touches while blocked.
		if (touchBlocked)
			return false;
		
		return super.dispatchTouchEvent(event);
	}

	public void setTouchBlocked(boolean block) {
		touchBlocked = block;
	}

	public void addJsObject(Object object) {
		if(object != null){
			// Always uses the same name, so a later object replaces the earlier one under
			// "external", and an object added after a page has loaded becomes visible to script
			// only from the next load.
			addJavascriptInterface(object, EXTERNAL_OBJECT_NAME);
		}
	}

	public boolean isExternalMode() {
		return externalMode;
	}

	public void setExternalMode(boolean externalMode) {
		this.externalMode = externalMode;
	}



}
