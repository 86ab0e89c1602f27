/*
 * Adapts RequestCallback to an IntegralCallback for exchange requests. It passes on the result
 * string of a SmartClazzResultResponse and forwards errors unchanged to onFailure.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.c.a;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SmartClazzResultResponse;
import com.sybelio.teacher.personal.smartclass.classdetail.c.ClassDetailModel;

class IntegralResponseHandler implements RequestCallback {

    /**
     * Stored but not read by either callback method.
     */
    final ClassDetailRemoteSource remoteSource;
    final ClassDetailModel.IntegralCallback callback;

    IntegralResponseHandler(ClassDetailRemoteSource remoteSource, ClassDetailModel.IntegralCallback callback) {
        this.remoteSource = remoteSource;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null or differently typed response reaches neither callback method, so
        // IntegralCallbackAdapter makes no local change and its caller gets no reply.
        if (response != null && response instanceof SmartClazzResultResponse) {
            SmartClazzResultResponse result = (SmartClazzResultResponse) response;
            String val = result.getResult();
            if (callback != null) {
                callback.onSuccess(val);
            }
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (callback != null) {
            callback.onFailure(errorCode, msg);
        }
    }
}
