/*
 * Result handler for a report delete request: on success it toasts 删除成功 (deleted) and reloads the
 * list, and on failure it toasts the server message.
 */
package com.sybelio.teacher.homework.practicetest.paperflow;

import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.network.request.BaseResponse;

class ReportDeleteCallback implements RequestCallback {
    final ReportListPresenter presenter;

    ReportDeleteCallback(ReportListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        this.presenter.view.showToast("删除成功");
        // refreshPage(1) sets loadMode to 1 and pageNo to 1, so the first page replaces the
        // adapter contents.
        this.presenter.refreshPage(1);
    }

    @Override
    public void onError(int code, String message) {
        this.presenter.view.showToast(message);
    }
}
