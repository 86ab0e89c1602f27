/*
 * Saves a chat message through the Hyphenate chat manager after one of its row buttons is tapped;
 * a null message is skipped.
 */
package com.sybelio.teacher.module.chat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * A row's button has marked the message (praise or button flag and label) before this is called;
 * the marks are saved so that onMessageBubbleClick and later views read them.
 */
class ChatClickCallbackListener implements com.hyphenate.easeui.utils.ChatClickCallbackListener {
    final TeacherEaseChatFragment fragment;

    ChatClickCallbackListener(TeacherEaseChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickCallback(EMMessage message, String btnName) {
        // btnName is not read; every button's message is saved the same way.
        if (message != null) {
            EMClient.getInstance().chatManager().updateMessage(message);
        }
    }
}
