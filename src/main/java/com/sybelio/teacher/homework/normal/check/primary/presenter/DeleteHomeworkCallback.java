/*
 * Handles the delete response sent from DeleteConfirmListener and reaches the presenter through
 * that listener. On a success result it logs, removes the row at deletePosition and shows a toast.
 * If the list is then empty, it resets both filters and the page index to their starting values
 * and asks the view for a fresh first page. A failure shows the message as a toast and logs it.
 */
package com.sybelio.teacher.homework.normal.check.primary.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SimpleResultResponse;
import com.sybelio.teacher.data.StatisticsHelper;

class DeleteHomeworkCallback implements RequestCallback {
    final DeleteConfirmListener listener;

    DeleteHomeworkCallback(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The result is compared ignoring case, and a deletePosition of -1 means no row was
        // remembered, so nothing is removed.
        if (response instanceof SimpleResultResponse && ((SimpleResultResponse) response).getResult().toLowerCase().equals("success") && listener.presenter.deletePosition != -1) {
            StatisticsHelper.logSimple("job_list", "delete_job_success");
            if (listener.presenter.deletePosition >= 0 || listener.presenter.deletePosition < listener.presenter.view.getHomeworkCount()) {
                listener.presenter.view.removeHomeworkAt(listener.presenter.deletePosition);
                listener.presenter.view.showToast(listener.presenter.context.getString(R.string.teacher_homework_delete_ok));
                if (listener.presenter.view.getHomeworkCount() == 0) {
                    listener.presenter.statusFilter = -1;
                    listener.presenter.clazzFilter = -1;
                    listener.presenter.pageIndex = 1;
                    listener.presenter.view.resetSelections("type_class", "type_state");
                    listener.presenter.view.requestPage(1, 1);
                }
            }
        }
    }

    @Override
    public void onError(int errorStatusCode, String message) {
        listener.presenter.view.showToast(message);
        StatisticsHelper.logWithEtc("job_list", "delete_homework_failure", message);
    }
}
