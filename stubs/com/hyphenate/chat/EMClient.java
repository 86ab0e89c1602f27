// Stand-in for Hyphenate's EMClient (com.hyphenate.chat), the chat service's client: a plain
// stand-in with no chat server. Its managers keep conversations and messages in memory
// (EMChatManager) and hand each message to the registered listeners.
package com.hyphenate.chat;

public class EMClient {

    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager(chatManager);

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
