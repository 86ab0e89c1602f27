/*
 * Turns the outcome of an end-time change request into ModifyTimeCallback calls. A
 * HomeworkAdjustResponse yields the result and the show-check flag, and an error is passed through
 * with its code and message. A null callback makes both paths silent.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data.a;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.HomeworkAdjustResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryHomeworkAdjustResult;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkDetailSource;

class AdjustResponseListener implements RequestCallback {

    final HomeworkRemoteRepository repository;
    final HomeworkDetailSource.ModifyTimeCallback callback;

    AdjustResponseListener(HomeworkRemoteRepository repository, HomeworkDetailSource.ModifyTimeCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Any other response type is dropped, so the callback then receives neither onResult nor
        // onError.
        if (response instanceof HomeworkAdjustResponse) {
            PrimaryHomeworkAdjustResult adjustResult = ((HomeworkAdjustResponse) response).getAdjustResult();
            if (callback != null) {
                // The result is delivered before the isShowCheck flag. Callers that react to
                // onShowCheck can rely on onResult having been called first.
                callback.onResult(adjustResult.getResult());
                callback.onShowCheck(adjustResult.isShowCheck());
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Errors skip onShowCheck entirely; only the error code and message reach the caller.
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
