/*
 * Sends a page's JSON request through AjaxBridge.requestProxy, first making a relative "url"
 * absolute against the WebView's current page, with an AjaxResponseCallback that carries the
 * page's "triggerHandler" and reports back to the same fragment.
 */
package com.sybelio.library.framgent;

import android.net.Uri;

import org.json.JSONObject;

import com.sybelio.library.ajax.bridge.AjaxBridge;

class AjaxRequestRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String json;

    AjaxRequestRunnable(AbstractJsBridgeWebViewFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject payload = new JSONObject(json);
            String url = payload.optString("url");
            String triggerHandler = payload.optString("triggerHandler");
            // Values not starting with "http" (which also covers "https") get the page's scheme
            // and authority prepended, and the page's own path is dropped.
            if (!url.startsWith("http")) {
                Uri baseUrl = Uri.parse(fragment.webView.getUrl());
                payload.put("url", baseUrl.getScheme() + "://"
                        + baseUrl.getAuthority() + "/" + url);
            }
            AjaxResponseCallback callback = new AjaxResponseCallback(this, triggerHandler);
            AjaxBridge request = new AjaxBridge(callback);
            request.requestProxy(payload.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
