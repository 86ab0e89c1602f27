/*
 * Adapts the dispatcher's callback to an UrgeCallback for the reminder request, passing the
 * response's result string on success and the error code and message on failure.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct.b.a;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SmartClazzResultResponse;
import com.sybelio.teacher.homework.normal.check.primary.correct.b.UrgeCorrectRepository;

class UrgeResponseListener implements RequestCallback {

    final RemoteUrgeCorrectRepository outer;
    final UrgeCorrectRepository.UrgeCallback callback;

    UrgeResponseListener(RemoteUrgeCorrectRepository outer, UrgeCorrectRepository.UrgeCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // A reply of any other type is ignored, so neither callback runs; a null callback is also
        // skipped.
        if (baseResponse instanceof SmartClazzResultResponse) {
            SmartClazzResultResponse response = (SmartClazzResultResponse) baseResponse;
            if (callback != null) {
                // The result string is forwarded as is, and the presenter's callback decides which
                // value counts as success.
                callback.onUrgeSuccess(response.getResult());
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onUrgeError(errorCode, errorMessage);
        }
    }
}
