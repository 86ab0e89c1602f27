/*
 * Adds no fields; the comment string passes unchanged to CommentRequest, which builds the
 * parameters.
 */
package com.sybelio.teacher.api;

/**
 * Deletes a comment template. The same request as CommentRequest, under the name its callers use;
 * it is sent through the same dispatcher branch.
 */
public class PrimaryDeleteCommitRequest extends CommentRequest {

    public PrimaryDeleteCommitRequest(String comment) {
        super(comment);
    }
}
