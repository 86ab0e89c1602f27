/*
 * Base WebChromeClient that passes each progress update to an optional Listener before the default
 * handling. It answers old-style file-chooser requests with no file. All three constructors end in
 * the (Context, Listener) one; ChromeClientOptions only carries the listener.
 */
package com.sybelio.webkit;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that the app's web views extend: it reports loading progress to an optional
 * listener and turns down file choosing unless a subclass offers a chooser.
 */
public class BaseWebChromeClient extends WebChromeClient {

    public interface Listener {
        void onProgressChanged(WebView view, int progress);
    }

    public static class ChromeClientOptions {
        public Listener listener;
    }

    /**
     * Kept for subclasses; this class never reads it.
     */
    protected final Context mContext;

    private final Listener mListener;

    public BaseWebChromeClient(Context context) {
        // The cast picks the Listener overload, because a bare null would match both the Listener
        // and the ChromeClientOptions constructors.
        this(context, (Listener) null);
    }

    public BaseWebChromeClient(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    public BaseWebChromeClient(Context context, ChromeClientOptions options) {
        // Null options mean no listener.
        this(context, options != null ? options.listener : null);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (mListener != null) {
            mListener.onProgressChanged(view, progress);
        }
        super.onProgressChanged(view, progress);
    }

    /**
     * Called by older web views for an input of type file. Without a chooser the request is
     * answered with no file, so the page does not wait for ever.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (uploadMsg != null) {
            uploadMsg.onReceiveValue(null);
        }
    }
}
