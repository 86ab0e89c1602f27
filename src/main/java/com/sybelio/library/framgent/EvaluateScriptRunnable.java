/*
 * Holds a JsCall and its arguments and, when run, passes both with the fragment's WebView to
 * JsBridgeUtils.callJs, so a script call can be packaged as a Runnable.
 */
package com.sybelio.library.framgent;

import com.sybelio.webkit.JsBridgeUtils;
import com.sybelio.webkit.JsCall;

class EvaluateScriptRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final JsCall function;

    final Object[] args;

    EvaluateScriptRunnable(AbstractJsBridgeWebViewFragment fragment,
            JsCall function,
            Object[] args) {
        this.fragment = fragment;
        this.function = function;
        this.args = args;
    }

    @Override
    public void run() {
        JsBridgeUtils.callJs(fragment.webView, function, args);
    }
}
