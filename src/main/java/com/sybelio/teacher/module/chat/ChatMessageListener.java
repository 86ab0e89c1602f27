/*
 * For each received batch, refreshes the fragment's message list and selects the last row once, if
 * any message is addressed to the open group. Batches for other chats are ignored, and the refresh
 * is posted to the UI thread.
 */
package com.sybelio.teacher.module.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

// 收到本群消息时刷新列表并滚到最后
class ChatMessageListener implements EMMessageListener {
    final TeacherEaseChatFragment fragment;

    ChatMessageListener(TeacherEaseChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // The batch is dropped when the fragment is detached or its list has not been created.
        if (fragment.getActivity() == null || fragment.messageList == null) {
            return;
        }
        for (EMMessage message : messages) {
            if (message.getTo() != null && message.getTo().equals(fragment.toChatGroupId)) {
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.messageList.refreshSelectLast();
                    }
                });
                // One refresh per batch, however many messages match.
                return;
            }
        }
    }
}
