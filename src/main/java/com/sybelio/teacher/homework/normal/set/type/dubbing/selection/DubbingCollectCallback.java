/*
 * Reports the outcome of the dubbing-collection request to the controller's listener, always under
 * the collection endpoint, and does nothing when the controller has no listener. A null response
 * counts as failure, and a transport error passes its status and message through.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.selection;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SimpleResultResponse;
import com.sybelio.utils.StringUtils;

class DubbingCollectCallback implements RequestCallback {
    final DubbingDetailController controller;

    DubbingCollectCallback(DubbingDetailController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (controller.listener != null) {
            SimpleResultResponse response = (SimpleResultResponse) baseResponse;
            if (response != null) {
                // Failure needs both flags to say no: a response whose simple result is false but
                // whose result string is "success" in any letter case still reports success.
                if (!response.getSimpleResult().success && !StringUtils.equals(response.getResult().toUpperCase(), "SUCCESS")) {
                    controller.listener.onFailure(ApiEndpoint.TEACHER_API_POST_DUBBING_COLLECTION, -1, "收藏失败");
                } else {
                    controller.listener.onSuccess(ApiEndpoint.TEACHER_API_POST_DUBBING_COLLECTION);
                }
            } else {
                controller.listener.onFailure(ApiEndpoint.TEACHER_API_POST_DUBBING_COLLECTION, -1, "收藏失败");
            }
        }
    }

    @Override
    public void onError(int status, String message) {
        if (controller.listener != null) {
            controller.listener.onFailure(ApiEndpoint.TEACHER_API_POST_DUBBING_COLLECTION, status, message);
        }
    }
}
