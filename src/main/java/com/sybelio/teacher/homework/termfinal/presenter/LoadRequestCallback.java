/*
 * Handles the result of BasicAssignPresenter.requestContent. On success it hides the loading view
 * and builds the screen; on failure it passes the code and message to the view.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

/**
 * 加载结果处理器
 * @see BasicAssignPresenter
 */
class LoadRequestCallback implements RequestListener {

    final BasicAssignPresenter presenter;

    LoadRequestCallback(BasicAssignPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 加载成功
     */
    @Override
    public void onSuccess(ApiEndpoint requester) {
        // Results that arrive when the presenter has no view are dropped.
        if (null != presenter.view) {
            presenter.view.hideLoadingView();
            presenter.showContent();
        }
    }

    /**
     * 加载失败
     */
    @Override
    public void onFailure(ApiEndpoint requester, int errorCode, String errorMessage) {
        if (null != presenter.view) {
            presenter.view.showError(errorCode, errorMessage);
        }
    }
}
