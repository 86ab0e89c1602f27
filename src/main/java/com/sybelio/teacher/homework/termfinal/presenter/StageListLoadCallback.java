/*
 * Receives the report stage load result for TermReviewReportStagePresenter. On success it hides
 * the loading view and builds a StageListAdapter as an inner instance of the presenter, so its
 * rows read the presenter's model. It attaches a StageWebViewOpener for row clicks and hands the
 * adapter to the view. Failures show the error code and text.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

class StageListLoadCallback implements RequestListener {

    final TermReviewReportStagePresenter presenter;

    StageListLoadCallback(TermReviewReportStagePresenter reportStagePresenter) {
        presenter = reportStagePresenter;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        if (presenter.view != null) {
            presenter.view.hideLoadingView();
            TermReviewReportStagePresenter.StageListAdapter adapter = presenter.new StageListAdapter();
            adapter.setListener(new StageWebViewOpener(StageListLoadCallback.this));
            presenter.view.showPreviewData(adapter);
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String errorInfo) {
        if (presenter.view != null) {
            presenter.view.showError(errorCode, errorInfo);
        }
    }
}
