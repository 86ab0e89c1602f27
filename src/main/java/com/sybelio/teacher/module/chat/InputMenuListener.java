/*
 * Passes text typed in the chat input menu to the owning chat fragment, which sends it as a text
 * message; empty text is dropped before it reaches the fragment.
 */
package com.sybelio.teacher.module.chat;

import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.sybelio.utils.StringUtils;

// 输入框发送文字
class InputMenuListener implements EaseChatInputMenu.ChatInputMenuListener {
    final TeacherEaseChatFragment fragment;

    InputMenuListener(TeacherEaseChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSendMessage(String content) {
        if (!StringUtils.isEmpty(content)) {
            fragment.sendTextMessage(content);
        }
    }
}
