/*
 * Callbacks for web chrome events: page title, file choosers returning one or several Uri values,
 * fullscreen changes, and showing or hiding a custom view, using the engine-neutral callback types
 * from the api package.
 */
package com.sybelio.webkit;

import android.net.Uri;
import android.view.View;

import com.sybelio.webkit.api.HideCustomViewCallback;
import com.sybelio.webkit.api.ValueCallback2;

public interface ChromeClientListener {

    void onReceivedTitle(String title);

    void onShowFileChooser(ValueCallback2<Uri[]> filePathCallback);

    void onOpenFileChooser(ValueCallback2<Uri> uploadMsg, String acceptType);

    void onFullscreenChanged(boolean visibility);

    void onHideCustomView();

    void onShowCustomView(View view, HideCustomViewCallback callback);
}
