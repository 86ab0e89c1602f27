/*
 * Receives the class report load result for HomeworkDeletePresenter. On success it hides the
 * loading view and shows the model's class items, and on failure it shows the error code and text.
 * Both steps are skipped while the presenter's view is null.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

class HomeworkListLoadCallback implements RequestListener {

    final HomeworkDeletePresenter presenter;

    HomeworkListLoadCallback(HomeworkDeletePresenter deletePresenter) {
        presenter = deletePresenter;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        if (presenter.view != null) {
            presenter.view.hideLoadingView();
            presenter.view.showClazzItems(presenter.model.getClazzItems());
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String errorInfo) {
        if (presenter.view != null) {
            presenter.view.showError(errorCode, errorInfo);
        }
    }
}
