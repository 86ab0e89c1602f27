/*
 * Loads fragment.loadUrl again when run; LoadPageRunnable updates that field each time it loads a
 * non-empty url.
 */
package com.sybelio.library.framgent;

class ReloadUrlRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    ReloadUrlRunnable(AbstractJsBridgeWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadPage(fragment.loadUrl);
    }
}
