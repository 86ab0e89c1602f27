/*
 * Deferred call that opens the fragment's no-permission dialog, passing the action string through
 * unchanged when the Runnable executes.
 */
package com.sybelio.library.framgent;

/**
 * Only shows the no-permission dialog for action; no audio call is made.
 */
class ShowNoPermissionRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String action;

    ShowNoPermissionRunnable(AbstractJsBridgeWebViewFragment fragment, String action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        fragment.showNoPermissionDialog(action);
    }
}
