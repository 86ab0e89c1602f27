/*
 * Handles the server answer to a like on one chat message. On success it flags the message as
 * praised, saves the change through the Hyphenate chat manager and redraws the fragment's list. On
 * failure it toasts the server's error text.
 */
package com.sybelio.teacher.module.chat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.MessageToast;

// 点赞结果：成功后消息标为已点赞并刷新
class ShareLikeCallback implements RequestCallback {
    final TeacherEaseChatFragment fragment;
    final String actionKey;
    final EMMessage message;

    ShareLikeCallback(TeacherEaseChatFragment fragment, String actionKey, EMMessage message) {
        this.fragment = fragment;
        this.actionKey = actionKey;
        this.message = message;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        message.setAttribute("yq_message_is_praise", true);
        message.setAttribute("yq_message_click_praise", false);
        EMClient.getInstance().chatManager().updateMessage(message);
        // The list may not exist yet or any more, so the redraw is skipped when it is null; the
        // stored message is updated either way.
        if (fragment.messageList != null) {
            fragment.messageList.refresh();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        MessageToast.makeText(errorMsg).show();
    }
}
