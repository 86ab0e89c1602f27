/*
 * Delivers a script to a web view's internal core by reflection, as an alternative to
 * evaluateJavascript. sendJs looks up the provider object, its mWebViewCore and that core's
 * sendMessage(Message) method once per instance, then posts a Message carrying the script.
 * JsBridgeUtils creates a new instance for every call, so this lookup runs on every delivery. A
 * failed lookup makes sendJs do nothing, while a failed invocation is rethrown as an Exception.
 */
package com.sybelio.webkit;

import android.os.Message;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WebViewJsSender {
    private static final int MSG_EVALUATE_JS = 194;
    Method sendMessageMethod;
    Object webViewCore;
    /**
     * Set when mWebViewCore or sendMessage cannot be found, so this instance does not retry the
     * lookup.
     */
    boolean reflectionFailed;

    private void initReflection(WebView mWebView) {
        Field field;
        Class clazz = WebView.class;
        Object mProviderObj = mWebView;

        // WebViewProvider
        try {
            // Where WebView keeps an mProvider delegate, the later fields are read from that
            // delegate; otherwise the search falls back to WebView itself.
            field = WebView.class.getDeclaredField("mProvider");
            field.setAccessible(true);
            mProviderObj = field.get(mWebView);
            clazz = mProviderObj.getClass();
        } catch (Throwable e) {
            // pass
        }

        try {
            // WebViewCore
            field = clazz.getDeclaredField("mWebViewCore");
            field.setAccessible(true);
            webViewCore = field.get(mProviderObj);

            // A null core leaves both the method null and reflectionFailed false, so the next
            // sendJs retries the lookup.
            if (webViewCore != null) {
                sendMessageMethod = webViewCore.getClass().getDeclaredMethod("sendMessage",
                        new Class[] { Message.class });
                sendMessageMethod.setAccessible(true);
            }
        } catch (Throwable e) {
            reflectionFailed = true;

        }

    }


    public void sendJs(WebView webView, String url) throws Exception {
        if (sendMessageMethod == null && !reflectionFailed) {
            initReflection(webView);
        }
        if (sendMessageMethod != null) {
            // The script travels as the message's obj, with what set to MSG_EVALUATE_JS.
            Message msg = Message.obtain(null, MSG_EVALUATE_JS, url);
            try {
                sendMessageMethod.invoke(webViewCore, msg);
            } catch (Throwable e) {
                throw new Exception(e);
            }
        }

    }
}
