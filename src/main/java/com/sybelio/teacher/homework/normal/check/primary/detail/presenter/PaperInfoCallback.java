/*
 * Handles the paper info request for PaperDetailPresenterImpl. On success it copies the service's
 * paper info into the presenter and shows it; on failure it shows the error text. Both write to
 * the view only while the presenter still has one.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.presenter;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

class PaperInfoCallback implements RequestListener {
    final PaperDetailPresenterImpl presenter;

    PaperInfoCallback(PaperDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        // Stores the loaded paper info even when the view is gone, so the presenter keeps the
        // latest copy.
        presenter.paperInfo = presenter.checkService.getPaperInfo();
        if (presenter.view != null) {
            presenter.view.showPaper(presenter.checkService.getPaperInfo());
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorId, String error) {
        // With no view the failure is dropped, and nothing is stored on the presenter.
        if (presenter.view != null) {
            presenter.view.showToast(error);
        }
    }
}
