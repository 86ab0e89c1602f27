/*
 * Wraps the platform WebView so that ordinary page loads only go out when the device is connected,
 * and otherwise reports a synthetic error to the registered WebViewClient. It also forwards
 * single-tap and scroll gestures, plus each draw, to optional listeners. Construction registers
 * the view with the connectivity observable and applies the proxy once. Each later connectivity
 * change re-applies it through update, until unregisterObserver removes the view. On platform
 * versions below 12, the proxy is written by reflection into the webkit request queue.
 */
package com.sybelio.webkit;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybelio.library.R;
import com.sybelio.log.Logger;
import com.sybelio.network.NetworkConnectivityObservable;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.Observable;
import java.util.Observer;

import org.apache.http.HttpHost;

/**
 * 在webview的基础上添加了代理
 */
public class YrWebView extends WebView implements Observer {
	/**
	 * Passed as the error code to onReceivedError when a load is skipped offline, so a client can
	 * tell that case apart from errors the WebView itself reports.
	 */
	public static final int ERROR_NO_NETWORK = -1001;
	
	protected WebChromeClient chromeClient;
	/**
	 * Kept so isNetworkAvailable can call the client's callbacks directly, since WebView offers no
	 * getter for it here.
	 */
	protected WebViewClient webViewClient;
	/**
	 * Holds the last non-empty, non-javascript URL asked for, even when the load was skipped
	 * offline, so reload can retry it later.
	 */
	protected String lastUrl;
	private GestureDetector.SimpleOnGestureListener touchListener;
	/**
	 * Static, so every instance shares one lock around writes to the single reflective proxy
	 * field.
	 */
	public final static Object PROXY_LOCK = new Object();
	/**
	 * Fed every touch from dispatchTouchEvent; its listener passes taps and scrolls on to
	 * touchListener.
	 */
	private GestureDetector gestureDetector = new GestureDetector(new GestureForwarder());
	private DrawListener drawListener;

	public YrWebView(Context context) {
		this(context, null);
	}

	public YrWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		NetworkConnectivityObservable.getInstance().addObserver(this);
		updateProxy();
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		chromeClient = client;
		super.setWebChromeClient(client);
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		webViewClient = client;
		super.setWebViewClient(client);
	}

	public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
		touchListener = listener;
	}

	public void setDrawListener(DrawListener listener) {
		this.drawListener = listener;
	}

	/**
	 * Calls the user's listener but ignores its return value, and always returns the default
	 * result, so the forwarding never consumes a gesture.
	 */
	class GestureForwarder extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			if(touchListener != null) {
				touchListener.onSingleTapConfirmed(event);
			}
			return super.onSingleTapConfirmed(event);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if(touchListener != null) {
				touchListener.onScroll(e1, e2, distanceX, distanceY);
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(drawListener != null) {
			drawListener.onDraw();
		}
	}

	@Override
	public void loadUrl(String url) {
		if(StringUtils.isEmpty(url) || url.contains("javascript:")) {
			super.loadUrl(url);
		} else {
			lastUrl = url;
			if (isNetworkAvailable()) {
				super.loadUrl(url);
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector sees the event first, and its result is discarded, so the WebView's own
		// dispatch still receives every event.
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void reload() {
		if (isNetworkAvailable()) {
			// With no current URL, for example when the first load was skipped offline, this
			// retries lastUrl through super.loadUrl, which bypasses the override so lastUrl is not
			// rewritten.
			if(StringUtils.isEmpty(getUrl())) {
				super.loadUrl(lastUrl);
			} else {
				super.reload();
			}
		}
	}
	
	/**
	 * Has a side effect: when offline and a client is set, it calls onReceivedError and then
	 * onPageFinished, the same order a failed page produces. Both loadUrl and reload rely on this
	 * to show the failure page.
	 */
	private boolean isNetworkAvailable() {
		// 没有网络的情况下，设置失败页
		boolean isNetworkAvailable = NetworkUtils.isNetworkConnected(getContext());
		if (!isNetworkAvailable) {
			if (webViewClient != null) {
				String description  = AppContext.getContext().getString(R.string.no_network);
				webViewClient.onReceivedError(this, ERROR_NO_NETWORK, description , getUrl());
				webViewClient.onPageFinished(this, getUrl());
			}
		}
		
		return isNetworkAvailable;
	}

	// 代理设置 BEGIN
	@Override
	public void update(Observable observable, Object data) {
		updateProxy();
	}

	public void unregisterObserver() {
		NetworkConnectivityObservable.getInstance().deleteObserver(this);
	}

	@SuppressWarnings("deprecation")
	private void updateProxy() {
		// Parses the SDK string; on version 12 and above this method does nothing.
		if (Integer.valueOf(Build.VERSION.SDK) < 12) {
			if (NetworkUtils.isProxyAvailable(getContext())) {
				Logger.e("YrWebView", "setting proxy server!");

				setProxyHost(NetworkUtils.getProxyHost(getContext()));
			} else {
				Logger.e("YrWebView", "disabling proxy server!");

				setProxyHost(null);
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private boolean setProxyHost(HttpHost host) {
		boolean ret = false;

		Class networkClass = null;
		Field networkField = null;
		Object network = null;

		try {
			networkClass = Class.forName("android.webkit.Network");
			networkField = networkClass.getDeclaredField("sNetwork");
			// Calling getInstance first makes sure the static sNetwork is created before it is
			// read with a null target.
			networkClass.getDeclaredMethod("getInstance", Context.class).invoke(null, getContext());

			network = getFieldValue(networkField, null);
		} catch (Exception ex) {
			Logger.e("YrWebView", "error getting network: exception--> " + ex.toString());

			return ret;
		}

		if (network == null) {
			Logger.e("YrWebView", "error getting network : null");

			return ret;
		}

		Field requestQueueField = null;
		Object requestQueueObject = null;

		try {
			requestQueueField = networkClass.getDeclaredField("mRequestQueue");
			requestQueueObject = getFieldValue(requestQueueField, network);
		} catch (Exception ex) {
			Logger.e("YrWebView", "error getting field value");

			return false;
		}

		if (requestQueueObject == null) {
			Logger.e("YrWebView", "Request queue is null");

			return ret;
		}

		Field proxyHostField = null;

		try {
			Class requestQueueClass = Class.forName("android.net.http.RequestQueue");

			proxyHostField = requestQueueClass.getDeclaredField("mProxyHost");
		} catch (Exception ex) {
			Logger.e("YrWebView", "error getting proxy host field");

			return ret;
		}

		synchronized (PROXY_LOCK) {
			boolean temp = proxyHostField.isAccessible();
			try {
				proxyHostField.setAccessible(true);
				proxyHostField.set(requestQueueObject, host);
			} catch (Exception ex) {
				Logger.e("YrWebView", "error setting proxy host");
			} finally {
				// Restores the field's original accessibility whether or not the write succeeded.
				proxyHostField.setAccessible(temp);
			}
		}

		ret = true;
		return ret;
	}

	/**
	 * Reads a field with accessibility temporarily forced on; obj is null for static fields such
	 * as sNetwork.
	 */
	private Object getFieldValue(Field field, Object obj) throws IllegalArgumentException, IllegalAccessException {
		boolean temp = field.isAccessible();
		field.setAccessible(true);
		Object value = field.get(obj);
		field.setAccessible(temp);

		return value;
	}
	// 代理设置 END
}
