// Stand-in for Hyphenate's EMMessageListener (com.hyphenate): registered with the in-memory chat
// stand-in (EMChatManager), it is handed every message that reaches a conversation.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Only onMessageReceived is declared, unlike Hyphenate's listener, which also has callbacks for
 * command messages and for read and delivery acknowledgements.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
