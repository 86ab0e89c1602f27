/*
 * Handles the load result for TermReviewPracticePresenter. On success it hides the loading view
 * and calls reload; on failure it shows the error code and message.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

/**
 * 加载内容结果处理器
 * @see TermReviewPracticePresenter
 */
class ReviewRequestCallback implements RequestListener {
    final TermReviewPracticePresenter presenter;

    ReviewRequestCallback(TermReviewPracticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiEndpoint requester) {
        // Skipped when the presenter no longer has a view.
        if (null != presenter.view) {
            presenter.view.hideLoadingView();
            presenter.reload();
        }
    }

    @Override
    public void onFailure(ApiEndpoint requester, int errorCode, String errorMessage) {
        if (null != presenter.view) {
            presenter.view.showError(errorCode, errorMessage);
        }
    }
}
