package com.sybelio.teacher.api;

/**
 * Asks for the term review class list of a subject. The same request as SubjectRequest2, under the
 * name its callers use; it is sent through the same dispatcher branch.
 */
public class TermReviewSubjectRequest extends SubjectRequest2 {

    public TermReviewSubjectRequest(String subject) {
        super(subject);
    }
}
