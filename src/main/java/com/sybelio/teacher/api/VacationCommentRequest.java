/*
 * Only renames VacationCommentCommitRequest: its constructor forwards homework id, comment, audio
 * comment and integral in that order, so the parent alone builds the parameters.
 */
package com.sybelio.teacher.api;

/**
 * Sends the comment, audio comment and integral of a vacation homework. The same request as
 * VacationCommentCommitRequest, under the name its callers use; it is sent through the same
 * dispatcher branch.
 */
public class VacationCommentRequest extends VacationCommentCommitRequest {

    public VacationCommentRequest(String homeworkId, String comment, String audioComment, int integral) {
        super(homeworkId, comment, audioComment, integral);
    }
}
