/*
 * Adds no fields; the type id, vote type and group id pass, in that order, to VoteParameter's
 * constructor.
 */
package com.sybelio.teacher.api;

/**
 * Praises a message of a chat group. The same request as VoteParameter, under the name its callers
 * use; it is sent through the same dispatcher branch.
 */
public class PraiseRequest extends VoteParameter {

    public PraiseRequest(String typeId, String voteType, String easeMobGroupId) {
        super(typeId, voteType, easeMobGroupId);
    }
}
