/*
 * Adds nothing; the type id, vote type and chat group id go unchanged to VoteParameter, in that
 * order.
 */
package com.sybelio.teacher.api;

/**
 * Likes a message shared in a chat group. The same request as VoteParameter, under the name its
 * callers use; it is sent through the same dispatcher branch.
 */
public class ChatShareLikeRequest extends VoteParameter {

    public ChatShareLikeRequest(String typeId, String voteType, String easeMobGroupId) {
        super(typeId, voteType, easeMobGroupId);
    }
}
