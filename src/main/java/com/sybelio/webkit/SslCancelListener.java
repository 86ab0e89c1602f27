/*
 * Handles the cancel button of the SSL error dialog. It dismisses the dialog stored on the
 * BaseWebView and, when the view's context is an Activity, finishes that activity.
 */
package com.sybelio.webkit;

import android.app.Activity;
import android.content.DialogInterface;

class SslCancelListener implements android.content.DialogInterface.OnClickListener {

    final BaseWebViewClient client;

    SslCancelListener(BaseWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        client.webView.sslDialog.dismiss();
        if (client.webView.context instanceof Activity) {
            ((Activity) client.webView.context).finish();
        }

    }
}
