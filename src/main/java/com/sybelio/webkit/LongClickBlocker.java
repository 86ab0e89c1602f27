/*
 * Consumes every long click on the WebView by returning true, so the default long-press handling
 * never runs.
 */
package com.sybelio.webkit;

import android.view.View;

class LongClickBlocker implements View.OnLongClickListener {

    final BaseWebView webView;

    LongClickBlocker(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
