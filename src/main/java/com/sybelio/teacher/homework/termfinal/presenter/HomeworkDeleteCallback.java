/*
 * Handles the result of a package delete started by HomeworkDeletePresenter.deleteHomework. On
 * success it hides the loader, shows a success message and sets the presenter's deleted flag,
 * which detachView later reads to dispatch event 1021. It then either finishes the hosting
 * Activity or reloads the class list through loadHomeworkList.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.app.Activity;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

class HomeworkDeleteCallback implements RequestListener {

    final HomeworkDeletePresenter presenter;

    HomeworkDeleteCallback(HomeworkDeletePresenter deletePresenter) {
        presenter = deletePresenter;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        if (presenter.view != null) {
            presenter.view.hideLoadingView();
            presenter.view.showMessage("删除成功");
            presenter.deleted = true;
            // Close the page when the last item was removed, otherwise reload the list.
            if (presenter.model.getClazzItems().size() <= 1) {
                ((Activity) presenter.context).finish();
            } else {
                presenter.loadHomeworkList();
            }
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String errorInfo) {
        // A failed delete leaves the deleted flag as it was, so no refresh event follows from it.
        if (presenter.view != null) {
            presenter.view.showError(errorCode, errorInfo);
        }
    }
}
