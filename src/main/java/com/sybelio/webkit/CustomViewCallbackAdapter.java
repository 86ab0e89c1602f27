/*
 * Wraps the platform WebChromeClient.CustomViewCallback as a HideCustomViewCallback and forwards
 * onCustomViewHidden unchanged. A null wrapped callback makes that call throw
 * NullPointerException.
 */
package com.sybelio.webkit;

import android.webkit.WebChromeClient;

import com.sybelio.webkit.api.HideCustomViewCallback;

public class CustomViewCallbackAdapter implements HideCustomViewCallback {
    private WebChromeClient.CustomViewCallback callback;
    public CustomViewCallbackAdapter(WebChromeClient.CustomViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCustomViewHidden() {

        callback.onCustomViewHidden();
    }
}
