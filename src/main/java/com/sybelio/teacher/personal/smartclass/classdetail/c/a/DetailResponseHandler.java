/*
 * Adapts the dispatcher's RequestCallback to a ClassDetailCallback. It pulls the parsed
 * ClassDetailData out of a SmartClazzDetailResponse and routes errors to onFailure.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.c.a;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SmartClazzDetailResponse;
import com.sybelio.teacher.personal.smartclass.classdetail.c.ClassDetailData;
import com.sybelio.teacher.personal.smartclass.classdetail.c.ClassDetailModel;

class DetailResponseHandler implements RequestCallback {

    /**
     * Stored but not read by either callback method.
     */
    final ClassDetailRemoteSource remoteSource;
    final ClassDetailModel.ClassDetailCallback callback;

    DetailResponseHandler(ClassDetailRemoteSource remoteSource, ClassDetailModel.ClassDetailCallback callback) {
        this.remoteSource = remoteSource;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null response or a response of any other type is dropped, and the callback then hears
        // neither success nor failure.
        if (response instanceof SmartClazzDetailResponse && callback != null) {
            SmartClazzDetailResponse resp = (SmartClazzDetailResponse) response;
            ClassDetailData connect = resp.getDetail();
            callback.onSuccess(connect);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (callback != null) {
            callback.onFailure(errorCode, msg);
        }
    }
}
