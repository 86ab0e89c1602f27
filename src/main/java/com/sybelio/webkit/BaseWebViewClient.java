/*
 * Translates WebViewClient callbacks into calls on the owning BaseWebView and skips most of them
 * once that view is destroyed. URL overrides are decided by the view's UrlOverrideHandler. On API
 * 21 and above, requests may be answered from the view's interceptRequest stream. On API 18 and
 * below, WebP images are decoded and re-encoded as PNG. Page-finished and load-error callbacks
 * feed the view's loadFailed logic. SSL errors open a dialog whose two listeners either proceed
 * with the handler or finish the hosting activity.
 */
package com.sybelio.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * 默认WebView Client实现
 *
 */
class BaseWebViewClient extends WebViewClient {

    /**
     * Owning view; its package fields urlRouter, logger, sslDialog, context and destroyed are read
     * directly.
     */
    final BaseWebView webView;

    BaseWebViewClient(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The non-short-circuit | makes the superclass call run even when the router already
        // returned true, and the URL is overridden if either returns true.
        return webView.urlRouter.shouldOverrideUrl(url)
                | super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Uri uri = webResourceRequest.getUrl();
                StringUtils.trackUrl(uri.toString());
                // isAttached gates the lookup, so nothing is intercepted while it returns false.
                if (this.webView.isAttached()) {
                    Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();

                    InputStream inputStream = this.webView.interceptRequest(uri);
                    Logger.debugWithTag(this.getClass().getName(), "inputStream========>" + inputStream + "===" + uri.getPath());
                    if (inputStream != null) {
                        // Adds a CORS header to the request's header map; that same map is then
                        // reused as the response headers.
                        webResourceRequest.getRequestHeaders().put("Access-Control-Allow-Origin", "*");
                        String accept = requestHeaders.get("Accept");
                        String mimeType = "*/*";
                        if (!StringUtils.isEmpty(accept)) {
                            if (accept.contains("text/html")) {
                                mimeType = "text/html";
                            } else {
                                mimeType = accept;
                            }
                        }
                        return new WebResourceResponse(mimeType, "UTF-8", 200, "OK", webResourceRequest.getRequestHeaders(), inputStream);
                    }
                }
            } catch (Exception e) {
                // IGNORE
            }
        }
        // Reached when interception is off, returns no stream, or throws.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView,
                                                      String url) {
        StringUtils.trackUrl(url);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Matches either WebP form in the URL, case-insensitively; all other URLs go to the
            // default handling.
            if (url.toLowerCase().contains(".webp") || url.toLowerCase().contains("format,webp")) {
                try {
                    Bitmap bitmap = StringUtils.loadBitmap(url);
                    if (bitmap != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Re-encoded as PNG at full quality. The bitmap is recycled only after
                        // compress, once its bytes are in the stream.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        bitmap.recycle();
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(stream.toByteArray());
                        return new WebResourceResponse("image/webp", "UTF-8", inputStream);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return super.shouldInterceptRequest(webView, url);
            }
        } else {
            return super.shouldInterceptRequest(webView, url);
        }
        // Reached only for a WebP URL whose bitmap could not be loaded or converted; null lets
        // WebView fetch the resource itself.
        return null;
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        // Resource and page callbacks are dropped after destroy so that a torn-down view receives
        // no further events.
        if (!webView.destroyed) {
            webView.onLoadResource(url);
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Not guarded by destroyed, unlike the other page callbacks.
        webView.onPageStartedWithIcon(url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.logger.debug("___________________onPageFinished ");
        if (!webView.destroyed) {
            webView.onPageLoaded(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        webView.logger.debug("___________________onReceivedError ");
        if (!webView.destroyed) {
            webView.onReceivedError(errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Wrapped in adapters for handleRequest, which does nothing in BaseWebView unless a
            // subclass overrides it.
            webView.handleRequest(new WebResourceRequestAdapter(request),
                    new WebResourceResponseAdapter(errorResponse));
        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        if (!webView.destroyed) {

            webView.logger.debug("-----------onReceivedSslError ");
            // ask the user before proceeding past an SSL error
            if (webView.sslDialog == null || !webView.sslDialog.isShowing()) {
                // A new dialog is built only when none exists or the previous one is no longer
                // showing. Cancel finishes the activity, and proceed continues this handler.
                webView.sslDialog = StringUtils.createSslErrorDialog(webView.context, new SslCancelListener(this), new SslProceedListener(this, handler));
                webView.sslDialog.show();
            }
        }
    }


}
