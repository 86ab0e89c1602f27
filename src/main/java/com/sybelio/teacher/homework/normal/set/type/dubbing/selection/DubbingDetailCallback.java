/*
 * Puts the fetched dubbing detail on the controller, then tells the controller's listener, which
 * can read it through getDubbingItem. Errors pass status and message to the listener unchanged.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.selection;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.DubbingDetailResponse;
import com.sybelio.teacher.api.RequestCallback;

class DubbingDetailCallback implements RequestCallback {
    final DubbingDetailController controller;

    DubbingDetailCallback(DubbingDetailController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (controller.listener != null) {
            DubbingDetailResponse response = (DubbingDetailResponse) baseResponse;
            if (response != null) {
                // Must come before onSuccess so the listener sees the new item; with no listener
                // or a null response the old item stays.
                controller.dubbingItem = response.getDubbingDetail();
                controller.listener.onSuccess(ApiEndpoint.TEACHER_API_POST_DUBBING_DETAIL);
            }
        }
    }

    @Override
    public void onError(int status, String message) {
        if (controller.listener != null) {
            controller.listener.onFailure(ApiEndpoint.TEACHER_API_POST_DUBBING_DETAIL, status, message);
        }
    }
}
