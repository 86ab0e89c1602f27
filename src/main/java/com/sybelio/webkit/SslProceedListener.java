/*
 * Handles the proceed button of the SSL error dialog. It dismisses the dialog, lets the pending
 * load continue through the SslErrorHandler, and sets the static BaseWebView.sslIgnored flag,
 * which all instances share.
 */
package com.sybelio.webkit;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements android.content.DialogInterface.OnClickListener {

    final BaseWebViewClient client;

    final SslErrorHandler handler;

    SslProceedListener(BaseWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        client.webView.sslDialog.dismiss();
        handler.proceed();
        BaseWebView.sslIgnored = true;
    }
}
