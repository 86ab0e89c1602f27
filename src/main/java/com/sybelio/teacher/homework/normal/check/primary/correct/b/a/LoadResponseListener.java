/*
 * Adapts the network dispatcher's callback to a LoadCallback for the student load. A response of
 * the expected type is unpacked into its user list and corrected flag, and errors pass on their
 * code and message.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct.b.a;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherFetchUnCorrectStudentResponseData;
import com.sybelio.teacher.homework.normal.check.primary.correct.b.UrgeCorrectRepository;

class LoadResponseListener implements RequestCallback {

    final RemoteUrgeCorrectRepository outer;
    final UrgeCorrectRepository.LoadCallback callback;

    LoadResponseListener(RemoteUrgeCorrectRepository outer, UrgeCorrectRepository.LoadCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // Responses of any other type are dropped and no callback runs.
        if (baseResponse instanceof TeacherFetchUnCorrectStudentResponseData) {
            TeacherFetchUnCorrectStudentResponseData response = (TeacherFetchUnCorrectStudentResponseData) baseResponse;
            // A null callback is skipped on both paths.
            if (callback != null) {
                callback.onLoadSuccess(response.getUsers(), response.isCorrected());
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onLoadError(errorCode, errorMessage);
        }
    }
}
