/*
 * Forwards the outcome of CheckRepository.load to the detail view: success calls showDetail and an
 * error shows its message. The error code is ignored, and nothing happens once the view has
 * detached.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.presenter;

import com.sybelio.teacher.homework.normal.check.primary.detail.data.CheckDataSource;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;

class DetailCallback implements CheckDataSource.HomeworkLoadCallback {
    final DetailPresenterImpl presenter;

    DetailCallback(DetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HomeworkCheckResponse response) {
        if (presenter.view != null) {
            presenter.view.showDetail(response);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (presenter.view != null) {
            presenter.view.showMessage(message);
        }
    }
}
