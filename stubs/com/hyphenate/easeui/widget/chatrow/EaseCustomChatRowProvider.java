// Stand-in for EaseUI's EaseCustomChatRowProvider (com.hyphenate.easeui.widget.chatrow): the app's
// own rows for the chat stand-in's message list (EaseChatMessageList).
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    /**
     * @return 1 to getCustomChatRowTypeCount() for a message with an own row, else 0
     */
    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
