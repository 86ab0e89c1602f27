// Stand-in for Hyphenate's EMGroupManager (com.hyphenate.chat): with no chat server, the groups
// known on this device are those that have a group conversation in the chat stand-in.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {

    private final EMChatManager chatManager;
    private final Map<String, EMGroup> groups = new HashMap<>();

    EMGroupManager(EMChatManager chatManager) {
        this.chatManager = chatManager;
    }

    /**
     * @return null when this device has no conversation with that group
     */
    public synchronized EMGroup getGroup(String groupId) {
        EMConversation conversation = chatManager.getConversation(groupId, EMConversation.EMConversationType.GroupChat, false);
        if (conversation == null || conversation.type != EMConversation.EMConversationType.GroupChat) {
            return null;
        }
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId);
            groups.put(groupId, group);
        }
        return group;
    }
}
