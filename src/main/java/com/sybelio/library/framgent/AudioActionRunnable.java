package com.sybelio.library.framgent;

/**
 * Only shows the no-permission dialog for action; no audio call is made.
 */
class AudioActionRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String action;

    AudioActionRunnable(AbstractJsBridgeWebViewFragment fragment, String action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        fragment.showNoPermissionDialog(action);
    }
}
