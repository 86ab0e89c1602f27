/*
 * Parses the red-dot reply from RedDotManager's request. When the reply says new messages exist,
 * the count is stored through CommonUtils.setMessageCount and then passed to the callback, if one
 * was given. Other response types, replies without new messages, and errors are dropped without
 * calling the callback.
 */
package com.sybelio.teacher.notify.manager;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RedDotResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.module.util.CommonUtils;

/**
 * 红点请求返回解析类
 */
final class RedDotResponseListener implements RequestCallback {

    final RedDotManager.RedDotCallback callback;

    RedDotResponseListener(RedDotManager.RedDotCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof RedDotResponse) {
            RedDotResponse dotResponse = (RedDotResponse) response;
            // Nothing is stored when the flag is false, so a previously stored count is left
            // unchanged.
            if (dotResponse != null && dotResponse.getRedDotItem() != null && dotResponse.getRedDotItem().isHad_new_message()) {
                // 提示有新消息！
                CommonUtils.setMessageCount(dotResponse.getRedDotItem().getNew_message_count());
                if (callback != null) {
                    callback.onNewMessageCount(dotResponse.getRedDotItem().getNew_message_count());
                }
            }
        }
    }

    /**
     * Errors are swallowed; the callback is not called.
     */
    @Override
    public void onError(int errorCode, String message) {
    }
}
