/*
 * Reports the outcome of a free-join request to the repository callback.
 */
package com.sybelio.teacher.personal.classinfo.data.source.remote;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.personal.classinfo.data.source.ClassInfoRepository;

class FreeJoinResponseCallback implements RequestCallback {
    final RemoteClassInfoRepository repository;
    final ClassInfoRepository.FreeJoinCallback callback;
    /**
     * The free-join state held before the request, as passed into
     * RemoteClassInfoRepository.setFreeJoin.
     */
    final boolean freeJoin;

    FreeJoinResponseCallback(RemoteClassInfoRepository repository, ClassInfoRepository.FreeJoinCallback callback, boolean freeJoin) {
        this.repository = repository;
        this.callback = callback;
        this.freeJoin = freeJoin;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (callback != null) {
            // Success reports the toggled state: if free join was true beforehand, callers receive
            // false. The response body is not read.
            callback.onSuccess(!freeJoin);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
