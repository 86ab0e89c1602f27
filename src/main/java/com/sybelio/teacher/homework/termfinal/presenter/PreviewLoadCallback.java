/*
 * Receives the basic preview load result. On success it hides the loading view and lets the
 * presenter fill the page through showPreview, and on failure it shows the error. Because of the
 * null check, showPreview only runs while a view is present.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

class PreviewLoadCallback implements RequestListener {

    final TermReviewBasicPreviewPresenter presenter;

    PreviewLoadCallback(TermReviewBasicPreviewPresenter previewPresenter) {
        presenter = previewPresenter;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        if (presenter.view != null) {
            presenter.view.hideLoadingView();
            presenter.showPreview();
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String errorInfo) {
        if (presenter.view != null) {
            presenter.view.showError(errorCode, errorInfo);
        }
    }
}
