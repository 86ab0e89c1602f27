package com.sybelio.library.framgent;

/**
 * Calls finishPage; no reload happens here.
 */
class RefreshRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    RefreshRunnable(AbstractJsBridgeWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishPage();
    }
}
