/*
 * Adapts the network layer's generic response callback to the repository's detail callback,
 * unpacking the class detail from the response.
 */
package com.sybelio.teacher.personal.classinfo.data.source.remote;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ClassDetailResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.personal.classinfo.data.source.ClassInfoRepository;

class DetailResponseCallback implements RequestCallback {
    final RemoteClassInfoRepository repository;
    final ClassInfoRepository.DetailCallback callback;

    DetailResponseCallback(RemoteClassInfoRepository repository, ClassInfoRepository.DetailCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Only a ClassDetailResponse is unpacked; for any other response type neither method of
        // the wrapped callback is called.
        if (response instanceof ClassDetailResponse) {
            if (callback != null) {
                ClassDetailResponse clazzDetail = (ClassDetailResponse) response;
                TeacherClassDetail clazzDetailResponse = clazzDetail.getClassDetail();
                callback.onSuccess(clazzDetailResponse);
            }
        }

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
