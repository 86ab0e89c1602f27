/*
 * This is a stateless callback handed to a Hyphenate send call. It holds no message or fragment,
 * so one instance can serve many sends, and progress reports are ignored.
 */
package com.sybelio.teacher.module.chat;

import com.hyphenate.EMCallBack;
import com.sybelio.event.EventBus;
import com.sybelio.teacher.view.MessageToast;

// 通知消息发送结果：成功后通知会话列表刷新（事件5008），失败时提示
class MessageSendCallback implements EMCallBack {

    @Override
    public void onSuccess() {
        EventBus.post(new EventBus.BusEvent(5008));
    }

    @Override
    public void onError(int code, String error) {
        MessageToast.makeText("通知发送失败，请重试").show();
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
