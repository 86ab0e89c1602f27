/*
 * Bridges WebChromeClient callbacks to a ChromeClientListener and a ProgressCallback, both
 * supplied at construction. File chooser and custom-view requests are wrapped in
 * ValueCallbackAdapter or CustomViewCallbackAdapter before being forwarded. Titles are forwarded
 * and then followed by a CustomEvent polyfill injection. Progress goes only to the
 * ProgressCallback. Console errors are logged, with a toast in the test environment, and
 * JavaScript alerts on a destroyed BaseWebView are cancelled. Either collaborator may be null,
 * which turns its forwarding calls into no-ops.
 */
package com.sybelio.webkit;

import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sybelio.config.ServerConfig;
import com.sybelio.log.Logger;
import com.sybelio.toast.ToastUtils;
import com.sybelio.utils.StringUtils;

/**
 * 默认Chrome Client实现
 */
public class BaseChromeClient extends WebChromeClient {

    /**
     * Progress hook with an empty default, so a subclass overrides only what it needs; BaseWebView
     * passes a NetworkImageUnblocker here.
     */
    public static class ProgressCallback {
        public void onProgress(WebView view, int percent) {
        }
    }

    /**
     * Receiver for chooser, title and custom-view events; it may be null, in which case those
     * events are dropped.
     */
    private final ChromeClientListener eventListener;

    private ProgressCallback progressCallback;

    public BaseChromeClient(ChromeClientListener eventListener, ProgressCallback progressCallback, WebView view) {
        this.eventListener = eventListener;
        this.progressCallback = progressCallback;
        // The logger field is declared below, but field initializers run before the constructor
        // body, so it is already set here.
        logger.info("init");
    }

    private Logger logger = new Logger("InternalWebChromeClient");

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            String message = consoleMessage.sourceId() + ":" + consoleMessage.lineNumber();
            if (!StringUtils.isEmpty(consoleMessage.sourceId())) {
                int pos = consoleMessage.sourceId().lastIndexOf("/");
                if (pos != -1 && consoleMessage.sourceId().length() > pos + 1) {
                    pos = pos + 1;
                } else {
                    pos = 0;
                }
                message = consoleMessage.sourceId().substring(pos) + ":" + consoleMessage.lineNumber();
            }
            // Only the ERROR level is acted on; other levels fall to the default branch and just
            // reach the superclass.
            switch (consoleMessage.messageLevel()) {
                case ERROR: {
                    Logger.logError(consoleMessage.message() + " : " + consoleMessage.sourceId());
                    // The toast shows only in the test environment; in other environments the
                    // error is only logged.
                    if (ServerConfig.isTestEnvironment()) {
                        ToastUtils.getShortCustomToast("js_error:" + consoleMessage.message()).show();
                    }
                }
                break;
                default:
                    break;
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        if (view instanceof BaseWebView) {
            BaseWebView webViewForFlash = (BaseWebView) view;
            // A destroyed view must not show a dialog. Cancelling the JsResult releases the
            // waiting page script, and returning true tells WebView the alert was handled.
            if (webViewForFlash.destroyed) {
                result.cancel();
                return true;
            }
        }
        return super.onJsAlert(view, url, message, result);
    }

    /**
     * Three-argument form: the capture hint is dropped and the call goes to the two-argument form.
     */
    public void openChooser(ValueCallback<Uri> uploadFile,
                               String acceptType, String capture) {
        logger.info("openFileChooser  For Android > 4.1.1");
        openChooser(uploadFile, acceptType);
    }

    public void openChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        if (eventListener != null) {
            logger.info("openFileChooser openFileChooser");
            // The adapter wraps the platform callback in the ValueCallback2 type that the listener
            // expects.
            ValueCallbackAdapter valueCallback = new ValueCallbackAdapter(uploadFile);
            eventListener.onOpenFileChooser(valueCallback, acceptType);
        }
    }

    /**
     * One-argument form: it forwards with an empty accept type.
     */
    public void openChooser(ValueCallback<Uri> uploadFile) {
        logger.info("openFileChooser For Android < 3.0");
        openChooser(uploadFile, "");
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (eventListener != null) {
            logger.info("openFileChooser openFileChooser");
            eventListener.onReceivedTitle(title);
        }
        // Runs on every title callback, whether or not a listener is set.
        JsBridgeUtils.injectCustomEventPolyfill(view);
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (eventListener != null) {
            ValueCallbackAdapter valueCallback = new ValueCallbackAdapter(filePathCallback);
            eventListener.onShowFileChooser(valueCallback);
        }

        // Returning true claims the chooser request, so WebView waits for the callback instead of
        // cancelling it. This happens even when no listener received it.
        return true;
    }

    @Override
    public void onShowCustomView(View view, final CustomViewCallback callback) {
        if (eventListener != null) {
            // The platform CustomViewCallback is wrapped so the listener can end the custom view
            // through HideCustomViewCallback.
            CustomViewCallbackAdapter callbackAdapter = new CustomViewCallbackAdapter(callback);
            eventListener.onShowCustomView(view, callbackAdapter);
        }
    }

    @Override
    public void onHideCustomView() {
        if (eventListener != null) {
            eventListener.onHideCustomView();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        logger.info("onProgressChanged progress = " + Integer.toString(progress));
        // Progress is logged on every call and goes to progressCallback only, never to
        // eventListener.
        if (progressCallback != null) {
            progressCallback.onProgress(view, progress);
        }
    }

}
