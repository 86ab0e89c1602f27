/*
 * Adapts the network callback of the list request to UnFinishModel.ListCallback. It passes on the
 * users of a successful response, or the error code and message of a failed one.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished.model.remote;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherFetchUnCorrectStudentResponseData;
import com.sybelio.teacher.homework.normal.check.primary.unfinished.model.UnFinishModel;

class UnFinishListListener implements RequestCallback {

    final RemoteUnFinishModel owner;
    final UnFinishModel.ListCallback callback;

    UnFinishListListener(RemoteUnFinishModel owner, UnFinishModel.ListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A success whose response is not a TeacherFetchUnCorrectStudentResponseData reaches no
        // callback at all, so the screen keeps whatever state it already shows.
        if (response instanceof TeacherFetchUnCorrectStudentResponseData) {
            TeacherFetchUnCorrectStudentResponseData data = (TeacherFetchUnCorrectStudentResponseData) response;
            // A null callback is accepted and the result is simply dropped.
            if (callback != null) {
                callback.onListLoaded(data.getUsers());
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }
}
