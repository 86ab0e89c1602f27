/*
 * Adds nothing; the group id goes unchanged to the GroupUserListRequest constructor.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the members of a chat group. The same request as GroupUserListRequest, under the name
 * its callers use; it is sent through the same dispatcher branch.
 */
public class ChatInfoRequest extends GroupUserListRequest {

    public ChatInfoRequest(String groupId) {
        super(groupId);
    }
}
