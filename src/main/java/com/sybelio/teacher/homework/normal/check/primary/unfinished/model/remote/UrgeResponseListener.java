/*
 * Adapts the network callback of the urge request to UnFinishModel.UrgeCallback. It passes on the
 * result string of a successful response, or the error code and message of a failed one.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished.model.remote;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SmartClazzResultResponse;
import com.sybelio.teacher.homework.normal.check.primary.unfinished.model.UnFinishModel;

class UrgeResponseListener implements RequestCallback {

    final RemoteUnFinishModel owner;
    final UnFinishModel.UrgeCallback callback;

    UrgeResponseListener(RemoteUnFinishModel owner, UnFinishModel.UrgeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A success of any other response type calls nothing, so the caller's loading dialog is
        // never dismissed by this path.
        if (response instanceof SmartClazzResultResponse) {
            SmartClazzResultResponse smartClazzResultResponse = (SmartClazzResultResponse) response;
            if (callback != null) {
                // Only the result string is passed on; UrgeCallbackImpl treats just "success" as a
                // completed reminder.
                callback.onUrgeSuccess(smartClazzResultResponse.getResult());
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
