/*
 * Listener for DubbingListPresenter's dubbing item request. It works on the presenter's view and
 * its pendingRefresh flag directly through package-private fields.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.presenter;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

/**
 * Both outcomes clear the error text and set pendingRefresh. Success also rebinds the adapter and
 * clears the tip.
 */
class DubbingItemsCallback implements RequestListener {
    final DubbingListPresenter page;

    DubbingItemsCallback(DubbingListPresenter policy) {
        page = policy;
    }
    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        if (page.view != null) {
            // bindAdapter runs first; only then are the loading dialog dismissed and the success
            // state shown, each with an empty string.
            page.bindAdapter();
            page.view.dismissLoadingDialog("");
            page.view.showSuccessState("");
            // The flag is set last, after the view calls, and only while a view is attached.
            page.pendingRefresh = true;
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String msg) {
        // With no view attached, pendingRefresh is left as it was.
        if (page.view != null) {
            // Failure neither rebinds the adapter nor changes the shown state; only the dialog and
            // the flag are touched.
            page.view.dismissLoadingDialog("");
            page.pendingRefresh = true;
        }
    }
}
