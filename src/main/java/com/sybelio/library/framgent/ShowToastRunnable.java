/*
 * Shows message as a short custom toast built by ToastUtils.getShortCustomToast when run, without
 * going through the fragment.
 */
package com.sybelio.library.framgent;

import com.sybelio.toast.ToastUtils;

class ShowToastRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String message;

    ShowToastRunnable(AbstractJsBridgeWebViewFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.getShortCustomToast(message).show();
    }
}
