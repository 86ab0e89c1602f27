/*
 * Adds no fields; the subject and content data pass, in that order, to SubjectContentDataRequest's
 * constructor.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the contents of a teaching objective. The same request as SubjectContentDataRequest,
 * under the name its callers use; it is sent through the same dispatcher branch.
 */
public class PrimaryObjectiveContentRequest extends SubjectContentDataRequest {

    public PrimaryObjectiveContentRequest(String subject, String contentData) {
        super(subject, contentData);
    }
}
