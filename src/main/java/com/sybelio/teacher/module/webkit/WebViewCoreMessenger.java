/*
 * Sends a script to a WebView's internal core object through reflection rather than public API.
 * The first sendScript call looks up the mProvider field if it exists, then mWebViewCore and that
 * object's sendMessage(Message) method. The results are cached in this instance's fields. Every
 * failure is swallowed, so a call can end without running anything.
 */
package com.sybelio.teacher.module.webkit;

import android.os.Message;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射方式向WebViewCore发送消息
 */
public class WebViewCoreMessenger {
    /**
     * Used as Message.what. The script string travels as Message.obj.
     */
    private static final int MSG_EVALUATE_JS = 194;

    /**
     * Cached per instance, so a fresh messenger repeats the lookup.
     */
    Method sendMessageMethod;
    boolean reflectionFailed;
    Object webViewCore;

    private void initReflection(WebView webView) {
        Object provider = webView;
        Class<?> clazz = WebView.class;

        try {
            // If mProvider is absent, provider stays the WebView and mWebViewCore is searched on
            // WebView.class itself.
            Field providerField = WebView.class.getDeclaredField("mProvider");
            providerField.setAccessible(true);
            provider = providerField.get(webView);
            clazz = provider.getClass();
        } catch (Throwable ex) {
            // Ignore
        }

        try {
            Field coreField = clazz.getDeclaredField("mWebViewCore");
            coreField.setAccessible(true);
            webViewCore = coreField.get(provider);

            // A null core leaves sendMessageMethod null without setting reflectionFailed, so the
            // next sendScript tries the lookup again.
            if (webViewCore != null) {
                sendMessageMethod = webViewCore.getClass().getDeclaredMethod("sendMessage", Message.class);
                sendMessageMethod.setAccessible(true);
            }
        } catch (Throwable ex) {
            // After this, later calls on this instance skip the lookup and send nothing.
            reflectionFailed = true;
        }
    }

    /**
     * 向WebViewCore线程发送JS脚本执行请求
     */
    public void sendScript(WebView webView, String script) {
        if (sendMessageMethod == null && !reflectionFailed) {
            initReflection(webView);
        }

        if (sendMessageMethod != null) {
            // No target Handler is set. The message only goes to the reflected sendMessage.
            Message msg = Message.obtain(null, MSG_EVALUATE_JS, script);
            try {
                sendMessageMethod.invoke(webViewCore, msg);
            } catch (Throwable ex) {
                // Ignore
            }
        }
    }
}
