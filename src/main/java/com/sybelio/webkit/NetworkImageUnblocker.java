/*
 * On API 18 and below, lifts the network-image block set in BaseWebView's constructor once
 * progress exceeds 99, that is, at 100. At 99 or below, or on newer API levels, nothing changes.
 */
package com.sybelio.webkit;

import android.os.Build;
import android.webkit.WebView;

class NetworkImageUnblocker extends BaseChromeClient.ProgressCallback {

    final BaseWebView webView;

    NetworkImageUnblocker(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgress(WebView view, int percent) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2
                && percent > 99) {
        	webView.getSettings().setBlockNetworkImage(false);
        }
    }
}
