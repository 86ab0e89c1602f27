/*
 * Handles the reply to a delete request. On a SimpleResultResponse it removes the row at the
 * presenter's deletePosition, shows a success toast and, once the list is empty, resets paging and
 * asks the view to reload as a refresh; on error it only shows the message.
 */
package com.sybelio.teacher.homework.expanding.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SimpleResultResponse;

class DeleteResponseCallback implements RequestCallback {
    final DeleteConfirmListener confirmListener;

    DeleteResponseCallback(DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof SimpleResultResponse) {
            if (confirmListener.presenter.deletePosition != -1) {
                // Guards removeItem against a position outside the list as it is now; an
                // out-of-range position makes the reply do nothing.
                if (confirmListener.presenter.deletePosition >= 0 && confirmListener.presenter.deletePosition < confirmListener.presenter.view.getItemCount()) {
                    confirmListener.presenter.view.removeItem(confirmListener.presenter.deletePosition);
                    confirmListener.presenter.view.showToast(confirmListener.presenter.context.getString(R.string.teacher_homework_delete_ok));
                    if (confirmListener.presenter.view.getItemCount() == 0) {
                        confirmListener.presenter.pageNo = 1;
                        confirmListener.presenter.view.reloadPage(1, 1);
                    }
                }
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        confirmListener.presenter.view.showToast(errorMessage);

    }
}
