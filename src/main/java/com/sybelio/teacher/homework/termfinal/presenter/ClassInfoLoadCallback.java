package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

/**
 * Result handler for the default book. On success it shows the book name as the title and chains
 * into the module type load.
 */
class ClassInfoLoadCallback implements RequestListener {

    final TermReviewAssignPresenter presenter;

    ClassInfoLoadCallback(TermReviewAssignPresenter assignPresenter) {
        presenter = assignPresenter;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        if (presenter.view != null) {
            presenter.view.showTitle(presenter.model.getBookName());
            presenter.loadTypeList();
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String errorInfo) {
        if (presenter.view != null) {
            presenter.view.showError(errorCode, errorInfo);
        }
    }
}
