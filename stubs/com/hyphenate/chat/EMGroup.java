// Stand-in for Hyphenate's EMGroup (com.hyphenate.chat): a chat group known to the chat
// stand-in (EMGroupManager).
package com.hyphenate.chat;

public class EMGroup {

    private final String groupId;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
