/*
 * Defers a single call to the fragment's finishPage until whatever executes this Runnable runs it.
 */
package com.sybelio.library.framgent;

/**
 * Calls finishPage; no reload happens here.
 */
class FinishPageRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    FinishPageRunnable(AbstractJsBridgeWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishPage();
    }
}
